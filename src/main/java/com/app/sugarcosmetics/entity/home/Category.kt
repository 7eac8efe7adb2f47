/*
 * An empty class with nothing declared in its body.
 */
package com.app.sugarcosmetics.entity.home

class Category
