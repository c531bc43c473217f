package com.zendefen.response;

/**
 * Reads code and msg from "data", as TheeLTWResponse does.
 */
public class ExpertsNoZanResponse extends TheeLTWResponse {
}
