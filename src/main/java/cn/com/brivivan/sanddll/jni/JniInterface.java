/*
 * Empty interface with no methods; none of the JNI classes here implement it.
 */
package cn.com.brivivan.sanddll.jni;

public interface JniInterface {
}
