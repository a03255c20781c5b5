/*
 * Implementation of ILuckyDogService that adds no members of its own.
 */
package com.bytedance.ug.sdk.luckydog.base;

import com.bytedance.ug.sdk.luckydog.service.ILuckyDogService;

public class LuckyDogServiceImpl implements ILuckyDogService {
}
