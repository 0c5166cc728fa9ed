/*
 * Empty type with no fields or methods.
 */
package com.caldetro.sanqu.crowfunding.login.model.domain;

public class LoginSuccess {
}
