/*
 * Declares an empty public class in this package with no members.
 */
package com.calrimex;

public class Main_Album5 {
}
