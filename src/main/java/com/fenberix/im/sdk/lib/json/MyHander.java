/*
 * Declares an empty public class with no fields or behaviour.
 */
package com.fenberix.im.sdk.lib.json;

public class MyHander  {

}
