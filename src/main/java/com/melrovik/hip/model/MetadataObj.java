/*
 * Page, limit, total and total_page counts plus a has_next flag; several list wrappers here carry
 * one as metadata.
 */
package com.melrovik.hip.model;

public class MetadataObj {
    public int page;
    public int limit;
    public int total;
    public boolean has_next;
    public int total_page;
}
