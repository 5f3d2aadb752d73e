/*
 * Response wrapping a single branch, with status fields from StatusObj.
 */
package com.melrovik.hip.model;

public class BranchCreateData extends StatusObj {
    public BranchObj data;
}
