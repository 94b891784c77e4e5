/*
 * Stateless class with only an explicit, empty no-argument constructor.
 */
package com.solvero.exejia.bean;

public class LearnDriveClassNode {

    public LearnDriveClassNode(){}
}
