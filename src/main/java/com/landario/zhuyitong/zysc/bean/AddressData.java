package com.landario.zhuyitong.zysc.bean;

public class AddressData {
}
