package com.dalroza.xiaozhang;

/**
 * An empty final class with no members of its own.
 */
public final class SchoolTycoonApplication_ComponentTreeDeps {
}
