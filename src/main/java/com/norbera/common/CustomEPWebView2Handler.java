/*
 * Adds nothing to BaseEPWebView2Handler; it fills a custom page's placeholders in exactly the same
 * way.
 */
package com.norbera.common;

/** The handler of a custom HTML page. */
public class CustomEPWebView2Handler extends BaseEPWebView2Handler {
	public CustomEPWebView2Handler(final String table, final String uid, final String field, final BaseEPWebView2Interface iface) {
		super(table, uid, field, iface);
	}
}
