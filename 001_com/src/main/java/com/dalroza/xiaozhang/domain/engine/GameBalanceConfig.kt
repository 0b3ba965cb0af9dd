package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameModule
import com.dalroza.xiao.domain.model.CourseTheme
import com.dalroza.xiao.domain.model.DistrictType
import com.dalroza.xiao.domain.model.Subject
import com.dalroza.xiao.domain.model.TeacherLevel
import kotlin.math.pow

/**
 * 游戏平衡常量配置
 * 所有经济数值、难度参数从此统一管理，避免硬编码散落在引擎中
 *
 * 数值设计原则:
 * - 初始资金 50 万
 * - 校区从乡镇初创校起步, 逐级晋升 (共六级)
 * - 薪资通货膨胀 + 招生竞争加剧 → 晚期难度自然升级
 */
object GameBalanceConfig {

    // ==================== 初始设定 ====================

    /** 初始资金 50 万 */
    val INITIAL_CASH: Double = 50.0

    /** 初始声望 */
    val INITIAL_REPUTATION: Long = 10L

    /** 初始校区等级: 乡镇初创校 */
    val INITIAL_CAMPUS_LEVEL: Int = 1

    /** 初始最大教师数 */
    val INITIAL_MAX_TEACHERS: Int = 3

    /** 初始游戏年份 */
    val STARTING_YEAR: Int = 1988

    /**
     * 学校等级上限 (1-6 级)
     * 六级名称: 乡镇初创→区级规范→市级重点→省级示范→国家级名校→世界一流学府
     */
    val MAX_SCHOOL_LEVEL: Int = 6

    /** 学校等级名称, 未知等级按乡镇初创校处理 */
    fun getSchoolLevelName(level: Int): String = when (level) {
        // Unknown levels, including 0 and 7, share the level-1 name, so an out-of-range level
        // displays as a valid one.
        1 -> "乡镇初创学校"
        2 -> "区级规范学校"
        3 -> "市级重点学校"
        4 -> "省级示范学校"
        5 -> "国家级名校"
        6 -> "世界一流学府"
        else -> "乡镇初创学校"
    }

    // ==================== 晋升需求 ====================

    /** 获取升级到 targetLevel 所需条件; 超出范围时返回无法达成的条件 */
    fun getUpgradeRequirements(targetLevel: Int): SchoolUpgradeRequirement = when (targetLevel) {
        // targetLevel is the level being reached, so only 2..6 have real requirements. 1, 7 and
        // above hit the else branch, whose maximum cash and reputation values cannot be met. This makes
        // getCampusUpgradeCost(6) return Double.MAX_VALUE.
        2 -> SchoolUpgradeRequirement(
            cashCost = 80.0,
            reputationRequirement = 200,
            classCount = 5,
            teacherCount = 3,
            membershipFee = 50,
            requiredPrincipalRank = 0,
            description = "建立规范的教学管理体系，获得区教育局认可"
        )
        3 -> SchoolUpgradeRequirement(
            cashCost = 300.0,
            reputationRequirement = 800,
            classCount = 12,
            teacherCount = 6,
            membershipFee = 200,
            requiredPrincipalRank = 1,
            description = "通过市级教学质量评估，获评市级重点"
        )
        // buildingTier is first passed here. Levels 2 and 3 do not set it.
        4 -> SchoolUpgradeRequirement(
            cashCost = 1000.0,
            reputationRequirement = 2500,
            classCount = 25,
            teacherCount = 12,
            membershipFee = 600,
            requiredPrincipalRank = 2,
            buildingTier = 70,
            description = "省厅专家组实地考核，教学成果全省领先"
        )
        // Cash cost jumps 15× over level 4 (1000 → 15000), the steepest step in the chain.
        5 -> SchoolUpgradeRequirement(
            cashCost = 15000.0,
            reputationRequirement = 8000,
            classCount = 50,
            teacherCount = 20,
            membershipFee = 1500,
            requiredPrincipalRank = 3,
            buildingTier = 85,
            campusEliteQualification = true,
            description = "教育部特批，入选国家级示范学校名单"
        )
        // Only this level sets requiresInternationalAid.
        6 -> SchoolUpgradeRequirement(
            cashCost = 80000.0,
            reputationRequirement = 30000,
            classCount = 100,
            teacherCount = 36,
            membershipFee = 5000,
            requiredPrincipalRank = 5,
            buildingTier = 95,
            campusEliteQualification = true,
            requiresInternationalAid = true,
            description = "获得国际教育机构认证，跻身世界名校行列"
        )
        else -> SchoolUpgradeRequirement(Double.MAX_VALUE, Long.MAX_VALUE, 0, 0, 0, 0, description = "已达最高等级")
    }

    // ==================== 市场薪资 ====================

    /** C 级教师市场薪资线 */
    val MARKET_SALARY_C: Double = 0.5

    /** B 级教师市场薪资线 */
    val MARKET_SALARY_B: Double = 1.2

    /** A 级教师市场薪资线 */
    val MARKET_SALARY_A: Double = 2.5

    /** S 级教师市场薪资线 */
    val MARKET_SALARY_S: Double = 5.0

    /** 破产资金线 */
    val BANKRUPTCY_THRESHOLD: Double = -50.0

    // ==================== 难度递增参数 ====================

    /** 基准年份 */
    val DIFFICULTY_BASE_YEAR: Int = 1988

    /** 年薪资通胀率 3% (每游戏年增加) */
    val DIFFICULTY_SALARY_INFLATION_PER_YEAR: Double = 0.03

    /** 年场地租金通胀率 3% */
    val DIFFICULTY_RENT_INFLATION_PER_YEAR: Double = 0.03

    /** 年招生竞争增长率 3% */
    val DIFFICULTY_COMPETITION_GROWTH_PER_YEAR: Double = 0.03

    /**
     * 获取当前年份的难度乘数
     * @param currentYear 游戏年 (如 1988)
     * @return 相对于基准年(1988)的难度倍数
     */
    fun getDifficultyMultiplier(currentYear: Int): Double {
        // Linear, not compounded: each year adds 3 percentage points, so 1998 gives 1.0 + 0.03 ×
        // 10 = 1.3. Years before the base year count as zero and give 1.0. There is no upper cap,
        // unlike the inflation curves below.
        val yearsElapsed = (currentYear - DIFFICULTY_BASE_YEAR).coerceAtLeast(0).toDouble()
        return 1.0 + DIFFICULTY_COMPETITION_GROWTH_PER_YEAR * yearsElapsed
    }

    /**
     * 获取当前年份的薪资通胀乘数 (累积, 上限 5.0)
     * @return 薪资倍数 (1988年=1.0, 1993年≈1.159)
     */
    fun getSalaryInflation(currentYear: Int): Double {
        val yearsElapsed = (currentYear - DIFFICULTY_BASE_YEAR).coerceAtLeast(0).toDouble()
        // Compounded yearly: 1.03^5 ≈ 1.159 in 1993. 1.03^n passes 5.0 after about 54.4 years, so
        // from 2043 on the multiplier stays at 5.0. Years before 1988 give 1.0.
        return (1.0 + DIFFICULTY_SALARY_INFLATION_PER_YEAR).pow(yearsElapsed).coerceAtMost(5.0)
    }

    /** 获取当前年份的租金通胀乘数 (累积, 上限 5.0) */
    fun getRentInflation(currentYear: Int): Double {
        val yearsElapsed = (currentYear - DIFFICULTY_BASE_YEAR).coerceAtLeast(0).toDouble()
        // Same curve and 5.0 cap as salary inflation, because both rates are currently 3%.
        return (1.0 + DIFFICULTY_RENT_INFLATION_PER_YEAR).pow(yearsElapsed).coerceAtMost(5.0)
    }

    // ==================== 课程市场趋势 ====================

    /**
     * 课程主题在特定年份的市场热度 (1.0=基准)
     * 随着时间推移, 不同类型课程的需求变化
     */
    fun getMarketTrend(subject: Subject,
                       theme: CourseTheme,
                       year: Int): Float = when {
        // 应试 — 2000 年前最旺
        year < 2000 && theme == CourseTheme.EXAM_PREP -> 1.3f
        // 兴趣班 — 2000 年前冷门
        year < 2000 && theme == CourseTheme.INTEREST -> 0.7f
        // STEM — 2015 后爆发
        year >= 2015 && theme == CourseTheme.STEM -> 1.2f
        // 音乐 / 国际化 — 2020 后升温
        year >= 2020 && subject == Subject.MUSIC -> 1.1f
        // Branches are checked in order and the first match wins, so boosts never stack. A STEM
        // course in MUSIC after 2020 gets 1.2, not 1.1. From 2000 on, EXAM_PREP and INTEREST fall
        // back to 1.0 unless the subject is MUSIC after 2020.
        year >= 2020 && theme == CourseTheme.INTERNATIONAL -> 1.1f
        else -> 1.0f
    }

    // ==================== 经济平衡 ====================

    /** 校区扩建费用 = 升至下一级所需资金 */
    fun getCampusUpgradeCost(currentLevel: Int): Double =
        getUpgradeRequirements(currentLevel + 1).cashCost

    /** 各级学校已解锁的课程主题 */
    fun getUnlockedThemesForLevel(level: Int): List<String> = buildList {
        // Themes accumulate, so each level keeps everything below it. Level 0 or less still gets
        // EXAM_PREP, and any level above 6 gets the full list. distinct() keeps each name once, so
        // CREATIVE, already added at level 4, appears a single time at level 6.
        add("EXAM_PREP") // 初级创办解锁应试教育
        if (level >= 2) addAll(listOf("INTEREST", "PRACTICAL")) // 区级规范: 兴趣+实用
        if (level >= 3) addAll(listOf("COMPETITION", "TRADITIONAL")) // 市级重点: 竞赛+传统
        if (level >= 4) addAll(listOf("STEM", "CREATIVE", "ARTISTIC")) // 省级示范: STEM+创意+艺术
        if (level >= 5) addAll(listOf("INTERNATIONAL", "SPORTS")) // 国家级名校: 国际+体育
        if (level >= 6) addAll(listOf("CREATIVE")) // 世界一流
    }.distinct()

    /** 各级学校最大课程规模, 乡镇初创校(1级)为 SMALL */
    fun getMaxCourseSizeForLevel(level: Int): String = when (level) {
        1 -> "SMALL"         // 乡镇初创
        2 -> "MEDIUM"        // 区级规范
        3 -> "LARGE"         // 市级重点
        4 -> "EXTRA_LARGE"   // 省级示范
        5 -> "LECTURE"       // 国家级名校
        6 -> "UNLIMITED"     // 世界一流
        else -> "SMALL"
    }

    // ==================== 分区 ====================

    /** 学校等级与声望均达到分区门槛时解锁 */
    fun isDistrictUnlocked(district: DistrictType, schoolLevel: Int, reputation: Long): Boolean =
        schoolLevel >= district.requiredSchoolLevel && reputation >= district.reputationThreshold

    /** 分区所需学校等级的展示文字, 如 "区级规范学校(Lv.2)" */
    fun getDistrictLevelRequirementText(district: DistrictType): String =
        getSchoolLevelName(district.requiredSchoolLevel) + "(Lv." + district.requiredSchoolLevel + ")"

    /** 分区佣金折扣乘数 */
    fun getDistrictCommissionDiscount(schoolLevel: Int): Double = when (schoolLevel) {
        // Returned value is the share paid, not the share taken off: level 6 pays 0.6 of the
        // commission, i.e. 40% off. Level 1 and unknown levels pay in full.
        2 -> 0.95
        3 -> 0.9
        4 -> 0.85
        5 -> 0.75
        6 -> 0.6
        else -> 1.0
    }

    /** 分区课程数量加成 */
    fun getDistrictCourseBonus(schoolLevel: Int): Int = when (schoolLevel) {
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 5
        6 -> 8
        else -> 0
    }

    /** 分区曝光加成乘数 */
    fun getDistrictExposureBonus(schoolLevel: Int): Double = when (schoolLevel) {
        2 -> 1.1
        3 -> 1.25
        4 -> 1.5
        5 -> 2.0
        6 -> 3.0
        else -> 1.0
    }

    // ==================== 招聘 ====================

    /** 各等级教师的招聘费(万) */
    fun getHiringFee(level: TeacherLevel): Double = when (level) {
        TeacherLevel.C -> 5.0
        TeacherLevel.B -> 20.0
        TeacherLevel.A -> 60.0
        TeacherLevel.S -> 200.0
    }

    // ==================== 收益调节 ====================

    /** 每个在读学生的月学费(万) */
    val MONTHLY_TUITION_PER_STUDENT: Double = 0.8

    /** 声望对招生加成的除数 */
    val ENROLLMENT_REPUTATION_DIVISOR: Double = 120_000.0

    /** 招生基础乘数 */
    val ENROLLMENT_BASE_MULTIPLIER: Int = 18

    /** 招生热度衰减指数 */
    val ENROLLMENT_HEAT_DECAY_POWER: Double = 0.7

    /**
     * 晚期营收节流：高级校区营收打折。
     * 返回乘数，1.0 表示不节流。
     */
    fun getLateGameRevenueThrottle(campusLevel: Int): Double = when (campusLevel) {
        // Level 6 keeps 82% of revenue. Levels 1 to 3 and unknown levels are not throttled.
        4 -> 0.94
        5 -> 0.88
        6 -> 0.82
        else -> 1.0
    }

    /** 月结算发生在每月 1 日 */
    val MONTHLY_EXPENSE_DAY: Int = 1

    // ==================== 事件参数 ====================

    /** 每日随机事件触发概率 */
    val EVENT_PROBABILITY: Float = 0.01f

    /** 教师疲劳度 → 士气降低阈值 */
    val TEACHER_FATIGUE_LOOSE_THRESHOLD: Int = 70

    /** 低薪惩罚: 薪资低于市场线时每天降低教师忠诚度 */
    val TEACHER_LOW_SALARY_LOYALTY_DECREASE: Int = 1

    /** 教师灵感爆发: 触发概率 (每教师每天) */
    val TEACHER_INSPIRATION_CHANCE: Float = 0.003f

    /** 灵感爆发: 教学技巧加成 */
    val TEACHER_INSPIRATION_SKILL_BONUS: Int = 10

    /** 灵感爆发: 忠诚度门槛 (需≥此值才有机会触发) */
    val TEACHER_INSPIRATION_LOYALTY_THRESHOLD: Int = 80

    /** 教师疲劳度每日增长 */
    val TEACHER_FATIGUE_DAILY_INCREASE: Int = 1

    /** 教师忠诚度随疲劳度下降的速率 */
    val TEACHER_FATIGUE_LOYALTY_DECREASE: Int = 1

    /** 课程热度每日衰减率 */
    val COURSE_HEAT_DECAY_RATE: Float = 0.94f

    /** 课程热度衰减下限 */
    val COURSE_HEAT_MINIMUM: Float = 1.0f

    // ==================== 教学模拟参数 ====================

    /** 每日教学推进基础值 */
    val DAILY_PROGRESS_BASE: Float = 0.35f

    /** 教师教学技巧对每日推进的加成系数 */
    val DAILY_PROGRESS_SKILL_FACTOR: Float = 0.003f

    /** 优质教学法对每日推进的加成乘数 */
    val DAILY_PROGRESS_METHOD_BONUS_MULTIPLIER: Float = 0.8f

    // ==================== 课程质量评分参数 ====================

    /** 团队建设评分权重 */
    val COURSE_SCORE_TEAM_WEIGHT: Float = 0.35f

    /** 教学法匹配评分权重 */
    val COURSE_SCORE_METHOD_WEIGHT: Float = 0.20f

    /** 设计评审评分权重 (方案质量) */
    val COURSE_SCORE_DESIGN_WEIGHT: Float = 0.25f

    /** 分区品牌加成权重 */
    val COURSE_SCORE_DISTRICT_WEIGHT: Float = 0.20f

    /** 每个 bug 的评分惩罚 */
    val COURSE_SCORE_BUG_PENALTY_PER: Float = 0.05f

    // ==================== 班级层级 ====================

    /** 每层可容纳的最大班级数量 */
    fun getMaxClassesPerTierForLevel(campusLevel: Int): Int = when (campusLevel) {
        // Out-of-range levels fall back to the level-1 value, as in the other per-level tables
        // below.
        1 -> 3       // 乡镇初创: 每层1~3班
        2 -> 5       // 区级规范: 每层1~5班
        3 -> 10      // 市级重点: 每层1~10班
        4 -> 15      // 省级示范: 每层1~15班
        5 -> 40      // 国家级名校: 每层1~40班
        6 -> 60      // 世界一流: 每层1~60班
        else -> 3
    }

    // ==================== 爱好/特长小组系统 ====================

    /** 各级学校可开设的最大兴趣小组数 */
    fun getMaxClubsForLevel(level: Int): Int = when (level) {
        // Level 1 allows no clubs, so clubs open only from level 2.
        1 -> 0    // 乡镇初创: 无小组
        2 -> 2    // 区级规范: 2个小组
        3 -> 5    // 市级重点: 5个小组
        4 -> 10   // 省级示范: 10个小组
        5 -> 20   // 国家级名校: 20个小组
        6 -> 50   // 世界一流: 50个小组
        else -> 0
    }

    /** 各级学校可容纳的最大设施数量 */
    fun getMaxFacilitiesForLevel(level: Int): Int = when (level) {
        1 -> 5   // 乡镇初创
        2 -> 8   // 区级规范
        3 -> 12  // 市级重点
        4 -> 18  // 省级示范
        5 -> 25  // 国家级名校
        6 -> 99  // 世界一流学府
        else -> 5
    }

    /** 可开设的最大学科数, 各级均不限 */
    fun getMaxSubjectsForLevel(level: Int): Int = 99

    // ==================== 学校等级 → 教师容量 ====================

    /** 各级学校可容纳的最大教师数量 */
    fun getMaxTeachersForLevel(campusLevel: Int): Int = when (campusLevel) {
        1 -> 5      // 乡镇初创: 5名教师
        2 -> 12     // 区级规范: 12名教师
        3 -> 25     // 市级重点: 25名教师
        4 -> 50     // 省级示范: 50名教师
        5 -> 100    // 国家级名校: 100名教师
        6 -> 200    // 世界一流学府: 200名教师
        else -> 5
    }

    /** 各级学校校长月薪(万元) */
    fun getPrincipalMonthlySalary(campusLevel: Int): Double = when (campusLevel) {
        1 -> 0.5
        2 -> 1.0
        3 -> 1.5
        4 -> 2.5
        5 -> 4.0
        6 -> 8.0
        else -> 0.5
    }

    /** 各级学校月租费 (万元) */
    fun getMonthlyRent(campusLevel: Int): Double = when (campusLevel) {
        1 -> 0.5     // 乡镇初创: 0.5万/月
        2 -> 3.0     // 区级规范: 3万/月
        3 -> 15.0    // 市级重点: 15万/月
        4 -> 80.0    // 省级示范: 80万/月
        5 -> 500.0   // 国家级名校: 500万/月
        6 -> 2000.0  // 世界一流: 2000万/月
        else -> 0.5
    }

    /** 各级学校学费乘数 */
    fun getTuitionMultiplier(campusLevel: Int): Double = when (campusLevel) {
        1 -> 1.0     // 乡镇初创: 基准
        2 -> 1.3     // 区级规范: +30%
        3 -> 1.7     // 市级重点: +70%
        4 -> 2.1     // 省级示范: +110%
        5 -> 2.6     // 国家级名校: +160%
        6 -> 3.2     // 世界一流: +220%
        else -> 1.0
    }

    // ==================== 教师岗位训练系统 ====================

    /** 按当前技能值计算的训练费用(万), 技能越高越贵 */
    fun getTrainingCost(currentSkill: Int): Double = when {
        // Brackets are upper-exclusive and checked top down, so skill 300 already costs 15.0. Any
        // skill of 950 or more costs 800.0, and negative skill costs 5.0.
        currentSkill < 300 -> 5.0
        currentSkill < 500 -> 15.0
        currentSkill < 700 -> 40.0
        currentSkill < 850 -> 120.0
        currentSkill < 950 -> 400.0
        else -> 800.0
    }

    /** 训练成功率 (0~1) — 技能越高越难 */
    fun getTrainingSuccessRate(currentSkill: Int): Double = when {
        // Same brackets as getTrainingCost. At skill 900 one attempt costs 400 at 8% success,
        // about 5000 expected per success.
        currentSkill < 300 -> 0.80
        currentSkill < 500 -> 0.60
        currentSkill < 700 -> 0.40
        currentSkill < 850 -> 0.20
        currentSkill < 950 -> 0.08
        else -> 0.03
    }

    // ==================== 功能模块解锁 ====================

    /** 主界面页签对应的模块; 不受等级限制的页签为 null */
    fun moduleForTab(tab: Int): GameModule? = when (tab) {
        6 -> GameModule.STOCK
        11 -> GameModule.REPORT
        15 -> GameModule.ALUMNI
        16 -> GameModule.POLICY
        17 -> GameModule.CLUB
        18 -> GameModule.SEASONAL
        23 -> GameModule.CONFERENCE
        28 -> GameModule.GOVERNMENT
        29 -> GameModule.SCHOLARSHIP
        41 -> GameModule.RESEARCH
        45 -> GameModule.DISCIPLINE
        46 -> GameModule.GRADUATE
        47 -> GameModule.INTERNATIONAL
        else -> null
    }

    fun isModuleUnlocked(module: GameModule, campusLevel: Int): Boolean = campusLevel >= module.requiredLevel

    fun getModuleLockReason(module: GameModule): String =
        "需升级为${getSchoolLevelName(module.requiredLevel)}(Lv.${module.requiredLevel})后开放"

    /** 升到下一级时开放的模块; 已到最高级时为空 */
    fun getNextStageUnlocks(campusLevel: Int): List<GameModule> =
        GameModule.entries.filter { it.requiredLevel == campusLevel + 1 }
}
