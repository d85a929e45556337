/*
 * Wraps a response whose code, msg and data are read through null-safe getters, and parses JSON
 * into it with Gson using a generic type built at runtime.
 */
package com.th.yuetan.bean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RootBean<T> {
    private String code;
    private String msg;
    private List<T> data;

    /**
     * Named status but reads code; a null code comes back as an empty string.
     */
    public String getStatus() {
        return null == code ? "" : code;
    }

    public void setStatus(String status) {
        this.code = status;
    }

    public String getErr_msg() {
        return null == msg ? "" : msg;
    }

    public void setErr_msg(String err_msg) {
        this.msg = err_msg;
    }

    /**
     * A null list comes back as a new empty list that is not stored, so adding to it changes
     * nothing here.
     */
    public List<T> getData() {
        return null == data ? new ArrayList<>() : data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Example: fromJson(s, SearchBean.DataBean.class) parses s as RootBean<SearchBean.DataBean>; a
     * null Gson result, as for empty input, becomes an empty RootBean.
     */
    public static RootBean fromJson(String dataStr, Class dataClazz) {
        Type type = type(RootBean.class, dataClazz);
        Gson gson = new Gson();
        RootBean rootBean = gson.fromJson(dataStr, type);
        if (rootBean == null) {
            return new RootBean();
        }
        return rootBean;
    }

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
