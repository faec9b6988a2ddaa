/*
 * Immutable holder of a message's id, author and text, as built from a messages row.
 */
package com.norbera.common;

/** One message of table messages. */
public class MessageInfo {
	public final int messageId;
	public final String author;
	public final String text;

	public MessageInfo(final int messageId, final String author, final String text) {
		this.messageId = messageId;
		this.author = author;
		this.text = text;
	}
}
