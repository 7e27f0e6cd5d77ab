/*
 * Empty event class whose instances carry no fields, so only their type conveys anything.
 */
package com.mt.qualanex.module.mine;

public class UploadPhotoEvent {
}
