/*
 * Holds the code and msg fields shared by the update server's JSON answers.
 */
package com.dorvivel.rnupdate.local.model;

public class BaseRespModel {
    private int code;
    private String msg;
}
