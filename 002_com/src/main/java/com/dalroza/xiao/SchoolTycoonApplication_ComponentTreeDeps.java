/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.dalroza.xiao;

public final class SchoolTycoonApplication_ComponentTreeDeps {
}
