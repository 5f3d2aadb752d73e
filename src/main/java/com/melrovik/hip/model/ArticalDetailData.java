/*
 * Response carrying one article, with status fields inherited from StatusObj.
 */
package com.melrovik.hip.model;

public class ArticalDetailData extends StatusObj {
    public ArticalObj data;
}
