// Stand-in for the Audience Network SDK's Ad base type: what a load listener is handed on success.
package com.facebook.a;

public abstract class a_2 {
}
