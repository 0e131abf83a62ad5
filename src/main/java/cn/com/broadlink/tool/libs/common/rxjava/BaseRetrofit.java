/*
 * Builds a Retrofit instance from the base URL and OkHttpClient a subclass supplies, with fastjson
 * conversion and RxJava2 call adaptation; each call to get builds a new instance.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 基础Retrofit 构建
 */
public abstract class BaseRetrofit {

    /**
     * 子类需要实现
     * 
     * @return
     */
    public abstract OkHttpClient httpClient();

    /**
     * 子类需要实现
     * 
     * @return
     */
    public abstract String serviceBaseUrl();

    /**
     * serviceBaseUrl must return a valid URL: Retrofit's builder throws here on a null or
     * malformed value, rather than at call time.
     */
    public Retrofit get() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        //请求的地址
        retrofitBuilder.baseUrl(serviceBaseUrl());

        //添加转换器(返回数据格式化Object 自定义创建Converter)
        retrofitBuilder.addConverterFactory(FastJsonConverterFactory.create());

        //添加Retrofit rxjava2 适配器(同步执行)
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        //OkHttpClient 配置
        retrofitBuilder.client(httpClient());

        return retrofitBuilder.build();
    }

}
