/*
 * An empty public class in the library's package; it declares no constants, fields or methods.
 */
package com.garmevik.paylib;

public class Constants {

}
