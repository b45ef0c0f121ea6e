// Stands in for an embedded request-queue library; the code only passes a queue along, so it holds nothing.
package com.mooc.network.core;

public class RequestQueue {
}
