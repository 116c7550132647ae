/*
 * Read-only view of one scenario step: an intent text, one @Nullable getter per command kind, a
 * @Nullable array of sequenced commands and a screenshot flag.
 */
package io.selrito.lang;

import io.selrito.lang.command.AssertAbsentCommand;
import io.selrito.lang.command.AssertFalseCommand;
import io.selrito.lang.command.AssertPresentCommand;
import io.selrito.lang.command.AssertTrueCommand;
import io.selrito.lang.command.AttributeCommand;
import io.selrito.lang.command.CallCommand;
import io.selrito.lang.command.ClearCommand;
import io.selrito.lang.command.ClickCommand;
import io.selrito.lang.command.Command;
import io.selrito.lang.command.ExecuteScriptCommand;
import io.selrito.lang.command.ExtCommand;
import io.selrito.lang.command.FailureCommand;
import io.selrito.lang.command.GetCommand;
import io.selrito.lang.command.MessageCommand;
import io.selrito.lang.command.SendKeysCommand;
import io.selrito.lang.command.SetMaskedVariableCommand;
import io.selrito.lang.command.SetVariableCommand;
import io.selrito.lang.command.SleepCommand;
import io.selrito.lang.command.SuccessCommand;
import io.selrito.lang.command.SwitchToFrameCommand;
import io.selrito.lang.command.TagCommand;
import io.selrito.lang.command.WaitForCommand;
import io.selrito.lang.command.WaitForNotCommand;

import javax.annotation.Nullable;

public interface AtomicStep extends Step {

	String getIntent();
	
	@Nullable
	GetCommand getGetCommand();
	
	@Nullable
	ClearCommand getClearCommand();
	
	@Nullable
	SendKeysCommand getSendKeysCommand();
	
	@Nullable
	ClickCommand getClickCommand();
	
	@Nullable
	CallCommand getCallCommand();
	
	@Nullable
	ExecuteScriptCommand getExecuteScriptCommand();
	
	@Nullable
	SwitchToFrameCommand getSwitchToFrameCommand();
	
	@Nullable
	SleepCommand getSleepCommand();
	
	@Nullable
	WaitForCommand getWaitForCommand();
	
	@Nullable
	WaitForNotCommand getWaitForNotCommand();
	
	@Nullable
	FailureCommand getFailureCommand();
	
	@Nullable
	SuccessCommand getSuccessCommand();
	
	@Nullable
	MessageCommand getMessageCommand();
	
	@Nullable
	AssertPresentCommand getAssertPresentCommand();
	
	@Nullable
	AssertAbsentCommand getAssertAbsentCommand();
	
	@Nullable
	AssertTrueCommand getAssertTrueCommand();
	
	@Nullable
	AssertFalseCommand getAssertFalseCommand();
	
	@Nullable
	SetVariableCommand getSetVariableCommand();
	
	@Nullable
	SetMaskedVariableCommand getSetMaskedVariableCommand();
	
	@Nullable
	AttributeCommand getAttributeCommand();
	
	@Nullable
	TagCommand getTagCommand();
	
	@Nullable
	ExtCommand getExtCommand();
	
	/**
	 * SelritoSyntaxChecker lets a "seq:" step carry only "intent:" and "takeScreenshot:" beside
	 * it, and requires each seq entry to be a one-key map naming a known command.
	 */
	@Nullable
	Command[] getSeq();
	
	/**
	 * A primitive boolean, so unlike the getters above it has no null case; the checker keeps
	 * "takeScreenshot:" at step level and refuses it inside "seq:".
	 */
	boolean hasTakeScreenshot();
}
