/*
 * Shows one graduate's archive record in a scrollable column capped at 280dp, followed by three
 * supervision buttons. Student and alumnus rows are drawn only when those arguments are non-null,
 * while industry, employer and feedback rows come from the employment record. Each button calls
 * model.supervise with the employment and one GraduateSuperviseAction, then sets selectedGraduate
 * to null.
 */
package com.dalroza.xiao.ui.alumni

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalroza.xiao.domain.alumni.Alumnus
import com.dalroza.xiao.domain.employment.GraduateEmployment
import com.dalroza.xiao.domain.employment.GraduateSuperviseAction
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.ui.components.PixelButtonStyle
import com.dalroza.xiao.ui.components.PixelButton

@Composable
internal fun EmploymentContentDetailsColumn(
    student: Student?,
    employment: GraduateEmployment,
    alumnus: Alumnus?,
    model: AlumniViewModel,
    selectedGraduate: MutableState<GraduateEmployment?>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 280.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        student?.let { s ->
            ArchiveRow("入学", "${s.enrollYear}年${s.enrollMonth}月 · ${s.backgroundTier.displayName}")
            ArchiveRow("综合评级", s.attributeGrade.displayName)
            // toInt truncates rather than rounds, so an attribute of 72.9 shows as 72.
            ArchiveRow("智力", s.attributes.intelligence.toInt().toString())
            ArchiveRow("体力", s.attributes.physical.toInt().toString())
            ArchiveRow("社交", s.attributes.social.toInt().toString())
            ArchiveRow("创造力", s.attributes.creativity.toInt().toString())
            ArchiveRow("品德", s.attributes.morality.toInt().toString())
            // A score of zero or below hides this row; a score of 612.4 would show as 612/750.
            if (s.gaoKaoScore > 0f) {
                ArchiveRow("毕业评估分", "${s.gaoKaoScore.toInt()}/750")
            }
            s.universityTier?.let { ArchiveRow("录取层次", it.displayName) }
            s.admittedUniversity?.let { ArchiveRow("录取大学", it) }
        }
        employment.industry?.let {
            ArchiveRow("行业", it.displayName)
        }
        // A null employer still gets a row, filled with fallback text.
        ArchiveRow("单位", employment.employer ?: "暂无单位")
        // Zero and positive scores get a leading plus and negatives keep their own minus, so 3
        // gives +3, 0 gives +0 and -2 gives -2.
        ArchiveRow("对母校评价", "${if (employment.feedbackScore >= 0) "+" else ""}${employment.feedbackScore}")
        alumnus?.let {
            ArchiveRow("校友职业", "${it.career.icon} ${it.career.displayName} · ${it.careerLevel.displayName}")
            ArchiveRow("毕业时长", "${it.monthsSinceGraduation} 个月")
        }
    }

    // The Spacer and the button column sit outside the scrolling column, so the buttons stay
    // visible and are placed by the caller's layout.
    Spacer(modifier = Modifier.height(10.dp))

    // 继续投资：每个操作后关闭详情
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // supervise runs before the selection is cleared; the amounts in the button labels are
        // literal text and are not read from the action.
        PixelButton(
            text = "推荐就业 2万",
            onClick = {
                model.supervise(employment, GraduateSuperviseAction.RECOMMEND_JOB)
                selectedGraduate.value = null
            },
            style = PixelButtonStyle.PRIMARY,
            height = 40.dp
        )
        PixelButton(
            text = "送去读研 3万",
            onClick = {
                model.supervise(employment, GraduateSuperviseAction.PUSH_GRAD_SCHOOL)
                selectedGraduate.value = null
            },
            style = PixelButtonStyle.SECONDARY,
            height = 40.dp
        )
        PixelButton(
            text = "创业扶持 5万",
            onClick = {
                model.supervise(employment, GraduateSuperviseAction.STARTUP_GRANT)
                selectedGraduate.value = null
            },
            style = PixelButtonStyle.CONFIRM,
            height = 40.dp
        )
    }
}
