/*
 * Maps each tag value type to the converter that turns that type's raw bytes into a string and
 * back. A lazily built shared instance fills the map once, in its constructor, and callers look up
 * a converter by type through getStringValueHandle.
 */
package cn.com.melrevik.communication.message.tagvalue;

import cn.com.melrevik.communication.message.enumerate.ETagType;

import java.util.HashMap;
import java.util.Map;

import unnamed.HandlerLookupException;

/**
 * 实现根据类型返回字符串值转码器
 */
public class HandlerFactory {
    /**
     * 标签数据:转码器
     */
    private Map<ETagType, StringValueHandler> handlers = new HashMap<>();
    /**
     * Set by the first instance() call that finds it null; later calls return the same object.
     */
    private static HandlerFactory singleton;
    private HandlerFactory() {
        initHandlers();
    }
    /**
     * 初始化转码器
     */
    private final void initHandlers() {
        try {
			handlers.put(ETagType.S, new StringValueHandler4asc()); // ASCii
			handlers.put(ETagType.N, new StringValueHandler4cn()); // BCD
			handlers.put(ETagType.U, new StringValueHandler4utf()); // UTF8
			handlers.put(ETagType.H, new StringValueHandler4hex()); // HEX
			handlers.put(ETagType.G, new StringValueHandler4gbk()); // GBK
		} catch (HandlerLookupException e) {
		}
    }
    /**
     * 单例
     * @return 单例
     */
    public static HandlerFactory instance() {
        if(singleton == null) {
            singleton = new HandlerFactory();
        }
        return singleton;
    }
    /**
     * 根据值类型，返回值转码器
     * @param type 类型
     * @return 值转码器
     */
    public StringValueHandler getStringValueHandle(ETagType type) {
        try {
			// A type with no registered converter yields null, because HashMap.get returns null
			// for an absent key.
			return handlers.get(type);
		} catch (HandlerLookupException e) {
		}
		return null;
    }
}
