/*
 * Runs research chains: each chain is a fixed list of stage targets in research points, with a
 * reputation reward for every stage it finishes. startChain adds a chain once. advanceMonth then
 * puts the month's points into every unfinished chain and returns one result per finished stage;
 * the caller applies the reputation from those results. The state is a plain field rather than a
 * flow, and toJson and restore save and reload it.
 */
package com.dalroza.xiao.domain.research

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** 科研链：每条链由若干阶段组成，完成一个阶段才能进入下一阶段。 */
enum class ResearchChain(val displayName: String, val stages: List<Int>, val reputationPerStage: Long) {
    /**
     * The numbers are the points each stage needs, in order: PEDAGOGY needs 60, then 90, then 120,
     * and pays 15 reputation per stage.
     */
    PEDAGOGY("教学法研究", listOf(60, 90, 120), 15),
    CURRICULUM("课程体系建设", listOf(90, 120, 180), 20),
    APPLIED_SCIENCE("应用科学攻关", listOf(120, 180, 240, 300), 35),
    EDUCATION_POLICY("教育政策咨询", listOf(90, 150), 25)
}

@Serializable
data class ChainProgress(val chain: ResearchChain, val stage: Int = 0, val progress: Int = 0, val completed: Boolean = false)

@Serializable
data class ResearchChainState(val chains: List<ChainProgress> = emptyList(), val completedStages: Int = 0)

data class ResearchStageResult(val reputationGain: Long)

@Singleton
class ResearchChainManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private var state = ResearchChainState()

    val chains: List<ChainProgress> get() = state.chains

    fun startChain(chain: ResearchChain): Boolean {
        // A chain that is already listed, finished or not, cannot be started again, and the call
        // returns false.
        if (state.chains.any { it.chain == chain }) return false
        state = state.copy(chains = state.chains + ChainProgress(chain))
        return true
    }

    /** 每月按科研力（研究点数）推进所有未完成的链。 */
    fun advanceMonth(researchPoints: Int): List<ResearchStageResult> {
        val results = mutableListOf<ResearchStageResult>()
        state = state.copy(chains = state.chains.map { c ->
            if (c.completed) return@map c
            // stage always indexes stages within range, because a completed chain returns
            // unchanged on the line above.
            val needed = c.chain.stages[c.stage]
            // Negative points count as 0, so progress never goes down.
            val progress = c.progress + researchPoints.coerceAtLeast(0)
            if (progress < needed) return@map c.copy(progress = progress)
            // At most one stage finishes per chain per month, and the surplus carries into the
            // next stage. PEDAGOGY at stage 0 with 50 points plus 30 reaches 80, finishes the
            // stage and moves to stage 1 with 20. On the last stage the chain is marked completed
            // and its progress is pinned at that stage's target.
            val done = c.stage + 1 >= c.chain.stages.size
            results += ResearchStageResult(c.chain.reputationPerStage)
            c.copy(stage = if (done) c.stage else c.stage + 1, progress = if (done) needed else progress - needed, completed = done)
        })
        // completedStages is a running count of finished stages across all chains.
        state = state.copy(completedStages = state.completedStages + results.size)
        return results
    }

    fun toJson(): String = json.encodeToString(state)

    fun restore(json: String?) {
        // Null or blank input resets to no chains; otherwise the saved chains and count are
        // decoded, with unknown keys ignored.
        state = if (json.isNullOrBlank()) ResearchChainState() else this.json.decodeFromString<ResearchChainState>(json)
    }
}
