package com.zalmevik.piclabapp.model

import com.zalmevik.piclabapp.R

/**
 * The promoted apps list
 */
val promotedApps = listOf(
        PromotedApp(
                "com.memory.brain.training.games",
                "Memory Games",
                R.drawable.ic_memory_games,
                R.drawable.ic_promo_memory_4,
                R.string.memory_desc),

        PromotedApp(
                "com.torverel.snowboardpartyaspen",
                "Snowboard Party: Aspen",
                R.drawable.ic_snowboard,
                R.drawable.ic_promo_snowboard,
                R.string.snowboard_desc),

        PromotedApp(
                "net.relaxio.babysleep",
                "Baby Sleep",
                R.drawable.ic_baby_sleep,
                null,
                R.string.baby_sleep_desc),

        PromotedApp(
                "com.ticbits.sudokutwo",
                "Sudoku",
                R.drawable.ic_sudoku,
                null,
                R.string.sudoku_desc))
