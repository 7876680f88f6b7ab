// Stand-in for the search engine client's failure part of a response.
package com.e1c.g5.fts.fcl.api;

public final class Failure {
    private final String exceptionText;

    public Failure(String exceptionText) { this.exceptionText = exceptionText; }

    public String getExceptionText() { return exceptionText; }
}
