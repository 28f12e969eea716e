/*
 * Declares an empty class with no fields and no methods.
 */
package com.ralvanix.android.voluntary.bean;

public class Benefits 
{	
}
