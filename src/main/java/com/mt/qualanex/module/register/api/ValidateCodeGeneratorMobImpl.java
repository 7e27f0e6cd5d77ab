/*
 * Another IValidateCodeGenerator, whose generateValidateCode returns immediately and leaves the
 * phone, country code and listener untouched.
 */
package com.mt.qualanex.module.register.api;

public class ValidateCodeGeneratorMobImpl implements IValidateCodeGenerator {

    @Override
    public void generateValidateCode(String countryCode, String phone, OnValidateCodeGeneratorListener listener) {

    }
}
