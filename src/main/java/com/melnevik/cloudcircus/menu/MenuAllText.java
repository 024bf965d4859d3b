/*
 * Declares an empty public class that has no fields or methods.
 */
package com.melnevik.cloudcircus.menu;

public class MenuAllText {
}
