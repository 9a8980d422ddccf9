/*
 * Declares an empty class with no fields or methods.
 */
package com.talsarex.k2school.dto;

public class HttpDatalist {
}
