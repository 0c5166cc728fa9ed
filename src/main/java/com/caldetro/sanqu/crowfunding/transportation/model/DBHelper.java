package com.caldetro.sanqu.crowfunding.transportation.model;

/**
 * HomeActivity only declares a field of this type and never uses it, so the class has no members.
 */
public class DBHelper {
}
