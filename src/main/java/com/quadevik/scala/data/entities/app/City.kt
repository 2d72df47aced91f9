package com.quadevik.scala.data.entities.app

data class City(var id: Int, var name: String)

data class Club(var id: Int, var name: String)
