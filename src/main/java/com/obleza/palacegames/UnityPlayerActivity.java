/*
 * Adds nothing: it inherits all behaviour of UnityPlayerNativeActivity unchanged.
 */
package com.obleza.palacegames;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
