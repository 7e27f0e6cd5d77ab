/*
 * Implements IValidateCodeGenerator with a generateValidateCode that returns at once and uses none
 * of its arguments.
 */
package com.mt.qualanex.module.register.api;

public class ValidateCodeGeneratorDefaultImpl implements IValidateCodeGenerator {

    @Override
    public void generateValidateCode(String countryCode, String phone, OnValidateCodeGeneratorListener listener) {

    }
}
