package com.bytedance.ug.sdk.luckydog.service;

/**
 * Marks the SDK as initialised in UgServiceMgr, for the other growth libraries.
 */
public interface ILuckyDogService {
}
