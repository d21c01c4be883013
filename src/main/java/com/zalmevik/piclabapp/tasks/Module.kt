/*
 * Koin module registering both task classes as single shared beans.
 */
package com.zalmevik.piclabapp.tasks

import org.koin.dsl.module.applicationContext

val tasksModule = applicationContext {
  bean { CursorToThumbTask() }
  bean { SetCurrentImageTask() }
}
