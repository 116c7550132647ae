package io.selrito.lang;

/**
 * AtomicStep, GroupStep, SetLaneStep and StatusStep extend it. Callers tell them apart by type.
 */
public interface Step {
	
	// Marker interface for the steps of a scenario.
}
