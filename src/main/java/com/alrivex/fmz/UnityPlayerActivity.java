/*
 * Adds nothing to UnityPlayerNativeActivity; it runs the same Unity host under another class name.
 */
package com.alrivex.fmz;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
