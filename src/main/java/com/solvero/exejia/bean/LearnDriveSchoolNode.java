/*
 * Stateless class with only an explicit, empty no-argument constructor and no other members.
 */
package com.solvero.exejia.bean;

public class LearnDriveSchoolNode {

    public LearnDriveSchoolNode(){

    }

}
