// Stand-in for photofilters (com.zomato.photofilters) geometry.Point: a curve point on 0..255.
package com.zomato.photofilters.geometry

class Point(val x: Float, val y: Float)
