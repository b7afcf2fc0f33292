/*
 * Builds each project file path from the directory and modelID, so all the project's files share
 * one stem; for ID 42 in "/d", the project file is "/d/42.projx".
 */
@file:JvmName("PMModelKt")

package com.calrivo.photosmeasure.model

fun PMModel.projectFilePath(currentPath: String): String =
    "${currentPath}/${this.modelID}.projx"

fun PMModel.imageFilePath(currentPath: String): String =
    "${currentPath}/${this.modelID}.jpg"

fun PMModel.imageExportPath(currentPath: String): String =
    "${currentPath}/${this.modelID}_export.jpg"

fun PMModel.thumbImagePath(currentPath: String): String =
    "${currentPath}/${this.modelID}_thumb.jpg"

fun PMModel.infoFilePath(currentPath: String): String =
    "${currentPath}/${this.modelID}.info"
