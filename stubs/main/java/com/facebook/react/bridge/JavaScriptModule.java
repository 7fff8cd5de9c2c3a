// Stand-in for React Native's JavaScriptModule: a JS module interface, which JS implements.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
