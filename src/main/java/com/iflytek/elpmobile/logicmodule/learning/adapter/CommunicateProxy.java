/*
 * Declares an empty public class with no fields or methods.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter;

public class CommunicateProxy {

}
