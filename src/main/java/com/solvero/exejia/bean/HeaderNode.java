/*
 * Empty class that declares no fields, methods or supertypes beyond Object.
 */
package com.solvero.exejia.bean;

public class HeaderNode {

}
