package com.elnedex.superclass.function.circle.model;

/**
 * One page of notification messages, handed to the message list screen.
 */
public class MessageResult {
}
