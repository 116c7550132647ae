/*
 * A final class, so it cannot be subclassed, holding the url string of a GET step; a null url
 * throws a NullPointerException during construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public final class GetCommand implements Command {

    public final String url;

    @Override
    public StepType getType() {
        return StepType.GET;
    }

    @Override
    public String toString() {
        return "GetCommand: " + url;
    }

    public GetCommand(String url) {
        this.url = Preconditions.checkNotNull(url, "url");
    }

}
