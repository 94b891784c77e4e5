/*
 * Part of the stand-in for the app's backend (see StandInServer): theory study, the exam engine and
 * discover. The question bank of 科目一 (km_type 1) and 科目四 (km_type 4) with answers and
 * explanations, its id sets per exercise type, favourites and the from_type 6 list, exam results and
 * rankings (the score is computed from the counts the app sends), chapter records, videos of
 * 科目二/三, the web question-bank links (served as plain pages), article classes and articles with
 * likes and hits, new-car news with filter options, dealers, sales staff, visits and test-drive
 * bookings.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Study implements Domain {

    /** Exam papers: km_type 1 draws 100 questions worth 1 point, km_type 4 draws 50 worth 2; 90 passes. */
    static int paperSize(int km) {
        return km == 4 ? 50 : 100;
    }

    static int pointsPerAnswer(int km) {
        return km == 4 ? 2 : 1;
    }

    @Override
    public void install(StandInServer s) {
        State st = s.state;
        Table q = st.table("questions", "exercise_id");
        // {km, e_type, title, choices, answer, explanation, chapter, wrong-answer rate %}
        String[][] bank = {
                {"1", "1", "机动车驾驶人违法驾驶造成重大交通事故构成犯罪的，依法追究什么责任？", "A、刑事责任|B、民事责任|C、经济责任|D、直接责任", "A", "构成犯罪的，依法追究刑事责任。", "1", "35"},
                {"1", "3", "驾驶机动车上路前应当检查车辆安全技术性能。", "A、正确|B、错误", "对", "出车前检查车辆是驾驶人的基本义务。", "1", "5"},
                {"1", "1", "驾驶人持有效驾驶证的，在道路上驾驶机动车时应当随身携带什么？", "A、身份证|B、驾驶证|C、工作证|D、户口本", "B", "驾驶机动车应当随身携带机动车驾驶证。", "1", "8"},
                {"1", "1", "驾驶证记分周期为多长时间？", "A、6 个月|B、12 个月|C、24 个月|D、36 个月", "B", "累积记分周期为 12 个月，从初次领证之日起计算。", "1", "42"},
                {"1", "3", "一个记分周期内累积记分达到 12 分的，应当参加学习和考试。", "A、正确|B、错误", "对", "满 12 分的，扣留驾驶证，参加道路交通安全法律法规和相关知识学习、考试。", "1", "20"},
                {"1", "1", "驾驶机动车在高速公路上行驶，最高车速不得超过多少？", "A、100 公里/小时|B、110 公里/小时|C、120 公里/小时|D、150 公里/小时", "C", "高速公路最高车速不得超过每小时 120 公里。", "2", "30"},
                {"1", "1", "同方向有 2 条以上机动车道的城市道路，最高速度为多少？", "A、30 公里/小时|B、40 公里/小时|C、50 公里/小时|D、70 公里/小时", "D", "同方向两条以上机动车道的，城市道路最高时速 70 公里。", "2", "55"},
                {"1", "3", "机动车在高速公路上行驶，车速超过每小时 100 公里时，应与同车道前车保持 100 米以上距离。", "A、正确|B、错误", "对", "车速超过 100 公里时，安全距离应在 100 米以上。", "2", "25"},
                {"1", "1", "夜间会车时，应在距对向来车多远处改用近光灯？", "A、50 米以外|B、100 米以外|C、150 米以外|D、200 米以外", "C", "夜间会车应当在距相对方向来车 150 米以外改用近光灯。", "2", "48"},
                {"1", "3", "在没有中心线的道路上遇后车发出超车信号时，前车应当减速靠右让路。", "A、正确|B、错误", "对", "条件许可时，前车应当降低速度、靠右让路。", "2", "12"},
                {"1", "1", "红色圆形中一条白色横杠的标志表示什么？", "A、禁止通行|B、禁止驶入|C、限制高度|D、停车让行", "B", "红底白横杠为禁止驶入标志。", "3", "60"},
                {"1", "1", "黄色闪光警告信号灯持续闪烁时，车辆应当怎样做？", "A、加速通过|B、停车等待|C、注意瞭望，确认安全后通过|D、鸣喇叭通过", "C", "黄灯持续闪烁，提示车辆注意瞭望，确认安全后通过。", "3", "18"},
                {"1", "3", "路面上的白色虚线表示可以跨线变道。", "A、正确|B、错误", "对", "白色虚线为可跨越同向车道分界线。", "3", "10"},
                {"1", "1", "交通信号灯由哪几种灯组成？", "A、红灯、绿灯|B、红灯、黄灯、绿灯|C、红灯、蓝灯、绿灯|D、黄灯、绿灯", "B", "交通信号灯由红灯、绿灯、黄灯组成。", "3", "4"},
                {"1", "2", "以下哪些情形不得超车？", "A、前车正在左转弯|B、前车正在超车|C、与对面来车有会车可能|D、前车靠右正常行驶", "ABC", "前车左转、超车或可能与对向车会车时不得超车。", "3", "58"},
                {"1", "1", "机动车在道路上发生故障难以移动时，应当首先做什么？", "A、开启危险报警闪光灯|B、离开车辆|C、拨打 110|D、修理车辆", "A", "应当首先开启危险报警闪光灯并设置警告标志。", "4", "22"},
                {"1", "3", "发生交通事故后，当事人应当立即停车，保护现场。", "A、正确|B、错误", "对", "造成人身伤亡的，应当立即抢救受伤人员并报警。", "4", "6"},
                {"1", "1", "醉酒驾驶机动车的，由公安机关交通管理部门怎样处理？", "A、罚款 1000 元|B、暂扣驾驶证 6 个月|C、吊销驾驶证，依法追究刑事责任|D、记 6 分", "C", "醉酒驾驶的，吊销驾驶证，依法追究刑事责任，5 年内不得重新取得驾驶证。", "4", "40"},
                {"1", "2", "驾驶人有下列哪些行为会被记 12 分？", "A、饮酒后驾驶|B、使用伪造号牌|C、高速公路倒车|D、未系安全带", "ABC", "饮酒驾驶、伪造号牌、高速倒车均记 12 分；未系安全带记 1 分。", "4", "65"},
                {"1", "3", "驾驶机动车时可以拨打手持电话。", "A、正确|B、错误", "错", "驾驶时不得拨打接听手持电话。", "4", "3"},
                {"1", "1", "初次申领的机动车驾驶证有效期为几年？", "A、3 年|B、6 年|C、10 年|D、长期", "B", "初次申领的驾驶证有效期为 6 年。", "1", "26"},
                {"1", "1", "驾驶证有效期满前多少日内应当申请换证？", "A、30 日|B、60 日|C、90 日|D、120 日", "C", "应当在有效期满前 90 日内申请换证。", "1", "38"},
                {"1", "3", "实习期内驾驶机动车，应当在车身后部粘贴或者悬挂实习标志。", "A、正确|B、错误", "对", "实习期内应粘贴或悬挂统一式样的实习标志。", "1", "9"},
                {"1", "3", "实习期内可以驾驶公共汽车。", "A、正确|B、错误", "错", "实习期内不得驾驶公共汽车、营运客车。", "1", "14"},
                {"1", "2", "实习期内不得驾驶下列哪些车辆？", "A、营运客车|B、执行任务的救护车|C、载有危险物品的机动车|D、非营运小型轿车", "ABC", "实习期内可以驾驶非营运的小型汽车。", "1", "56"},
                {"1", "3", "实习期内记满 12 分的，注销其实习的准驾车型驾驶资格。", "A、正确|B、错误", "对", "实习期内记满 12 分，注销实习的准驾车型。", "1", "41"},
                {"1", "1", "实习期内上高速公路，应由持相应驾驶证几年以上的驾驶人陪同？", "A、1 年|B、2 年|C、3 年|D、5 年", "C", "应由持相应或更高准驾车型驾驶证 3 年以上的驾驶人陪同。", "1", "49"},
                {"1", "1", "C1 驾驶证不能驾驶下列哪种车辆？", "A、小型载客汽车|B、轻型载货汽车|C、微型载客汽车|D、大型客车", "D", "C1 准驾小型、微型载客汽车和轻型、微型载货汽车。", "1", "11"},
                {"1", "3", "上道路行驶的机动车应当随车携带机动车行驶证。", "A、正确|B、错误", "对", "上路应当随车携带行驶证。", "1", "4"},
                {"1", "1", "机动车所有人必须依法投保哪种保险？", "A、车辆损失险|B、交通事故责任强制保险|C、盗抢险|D、玻璃险", "B", "国家实行机动车第三者责任强制保险制度。", "1", "5"},
                {"1", "1", "机动车所有权转移的，应当办理什么登记？", "A、注册登记|B、变更登记|C、转移登记|D、注销登记", "C", "所有权转移的，应当办理转移登记。", "1", "33"},
                {"1", "2", "机动车上道路行驶，应当做到哪些？", "A、悬挂机动车号牌|B、放置检验合格标志|C、放置保险标志|D、车身喷涂广告", "ABC", "号牌、检验合格标志和保险标志缺一不可。", "1", "31"},
                {"1", "3", "学员可以在没有教练员随车指导时独自上路学车。", "A、正确|B、错误", "错", "学习驾驶应在教练员随车指导下，按指定路线、时间进行。", "1", "6"},
                {"1", "1", "以欺骗手段取得驾驶证被撤销的，几年内不得再次申领？", "A、1 年|B、2 年|C、3 年|D、5 年", "C", "以欺骗、贿赂等不正当手段取得的，3 年内不得再次申领。", "1", "47"},
                {"1", "1", "申领驾驶证时提供虚假材料的，多长时间内不得再次申领？", "A、半年|B、1 年|C、2 年|D、3 年", "B", "隐瞒情况或提供虚假材料的，1 年内不得再次申领。", "1", "44"},
                {"1", "3", "记分周期内未记满 12 分且罚款已缴纳的，记分予以清除。", "A、正确|B、错误", "对", "周期结束时未满 12 分、罚款已缴纳的，记分清除。", "1", "19"},
                {"1", "1", "《道路交通安全法》自何时起施行？", "A、2003 年 10 月 28 日|B、2004 年 5 月 1 日|C、2008 年 5 月 1 日|D、2011 年 5 月 1 日", "B", "该法 2003 年通过，2004 年 5 月 1 日起施行。", "1", "52"},
                {"1", "3", "我国道路上机动车实行右侧通行。", "A、正确|B、错误", "对", "机动车、非机动车实行右侧通行。", "1", "2"},
                {"1", "1", "高速公路上小型载客汽车的最低车速是多少？", "A、50 公里/小时|B、60 公里/小时|C、70 公里/小时|D、80 公里/小时", "B", "高速公路最低车速为每小时 60 公里。", "2", "29"},
                {"1", "1", "没有道路中心线的城市道路，最高速度为多少？", "A、30 公里/小时|B、40 公里/小时|C、50 公里/小时|D、60 公里/小时", "A", "没有中心线的城市道路 30 公里，公路 40 公里。", "2", "51"},
                {"1", "1", "通过急弯路、窄桥或者掉头时，最高速度为多少？", "A、15 公里/小时|B、20 公里/小时|C、30 公里/小时|D、40 公里/小时", "C", "急弯、窄桥、掉头、转弯、下陡坡时不得超过 30 公里。", "2", "45"},
                {"1", "1", "高速公路同方向有 2 条车道的，左侧车道最低车速是多少？", "A、60 公里/小时|B、80 公里/小时|C、90 公里/小时|D、100 公里/小时", "D", "同方向 2 条车道的，左侧车道最低车速为 100 公里。", "2", "63"},
                {"1", "3", "高速公路上车速低于 100 公里/小时，与同车道前车不得少于 50 米。", "A、正确|B、错误", "对", "可以适当缩短，但最小不得少于 50 米。", "2", "37"},
                {"1", "1", "高速公路上能见度小于 200 米时，车速不得超过多少？", "A、40 公里/小时|B、60 公里/小时|C、80 公里/小时|D、100 公里/小时", "B", "能见度小于 200 米，车速不超过 60 公里，车距 100 米以上。", "2", "43"},
                {"1", "3", "设计最高时速低于 70 公里的机动车不得进入高速公路。", "A、正确|B、错误", "对", "低于 70 公里的机动车不得进入高速公路。", "2", "39"},
                {"1", "1", "从匝道驶入高速公路时，应当开启什么灯？", "A、左转向灯|B、右转向灯|C、危险报警闪光灯|D、雾灯", "A", "从匝道驶入应开启左转向灯，不妨碍主路车辆再驶入。", "2", "23"},
                {"1", "2", "在高速公路上禁止下列哪些行为？", "A、倒车|B、逆行|C、穿越中央分隔带掉头|D、在规定车道内行驶", "ABC", "高速公路上不得倒车、逆行、穿越中央分隔带掉头。", "2", "22"},
                {"1", "3", "非紧急情况下，可以在高速公路应急车道内行驶或停车。", "A、正确|B、错误", "错", "非紧急情况不得在应急车道行驶或停车。", "2", "9"},
                {"1", "1", "超车时应当从前车的哪一侧超越？", "A、左侧|B、右侧|C、任意一侧|D、路肩", "A", "超车应从前车左侧超越。", "2", "4"},
                {"1", "3", "前车是执行紧急任务的救护车时，可以超越。", "A、正确|B、错误", "错", "不得超越执行紧急任务的警车、消防车、救护车、工程救险车。", "2", "15"},
                {"1", "1", "无信号灯、无交警指挥的路口，转弯车辆应当怎样做？", "A、先行|B、让直行车辆先行|C、鸣喇叭抢行|D、与直行车并行", "B", "转弯的机动车让直行的车辆先行。", "2", "24"},
                {"1", "1", "没有标志、标线控制的路口，应当让哪一方的来车先行？", "A、左方道路|B、右方道路|C、速度快的|D、车型大的", "B", "进路口前停车瞭望，让右方道路的来车先行。", "2", "50"},
                {"1", "3", "相对方向行驶的右转弯车辆，应让左转弯车辆先行。", "A、正确|B、错误", "对", "相对方向行驶的右转弯车让左转弯车先行。", "2", "46"},
                {"1", "1", "在路口左转弯时，应当靠路口中心点的哪一侧转弯？", "A、左侧|B、右侧|C、正中|D、随意", "A", "左转弯时靠路口中心点左侧转弯。", "2", "34"},
                {"1", "3", "遇前方路口交通阻塞时，应当停在路口以外等候，不得进入路口。", "A、正确|B、错误", "对", "路口阻塞时进入路口会加剧拥堵。", "2", "16"},
                {"1", "3", "在铁路道口、人行横道、桥梁、隧道可以掉头。", "A、正确|B、错误", "错", "这些地点不得掉头。", "2", "10"},
                {"1", "2", "下列哪些地点不得倒车？", "A、交叉路口|B、单行路|C、隧道|D、停车场", "ABC", "不得在铁路道口、交叉路口、单行路、桥梁、急弯、陡坡、隧道中倒车。", "2", "40"},
                {"1", "1", "公共汽车站、加油站、消防栓前多少米以内不得停车（使用者除外）？", "A、10 米|B、20 米|C、30 米|D、50 米", "C", "距离这些地点 30 米以内的路段不得停车。", "2", "58"},
                {"1", "1", "交叉路口、急弯路、桥梁、隧道及距其多少米以内不得停车？", "A、20 米|B、30 米|C、50 米|D、100 米", "C", "距离这些地点 50 米以内的路段不得停车。", "2", "57"},
                {"1", "1", "在狭窄的山路会车时，哪一方先行？", "A、靠山体的一方|B、不靠山体的一方|C、车速快的一方|D、车型大的一方", "B", "狭窄的山路会车，不靠山体的一方先行。", "2", "61"},
                {"1", "3", "有障碍的路段会车，有障碍的一方让无障碍的一方先行。", "A、正确|B、错误", "对", "有障碍的一方已驶入而对方未驶入时，有障碍的一方先行。", "2", "27"},
                {"1", "1", "用软连接牵引故障车时，两车之间的距离应当是多少？", "A、2 米至 4 米|B、大于 4 米小于 10 米|C、10 米至 15 米|D、15 米以上", "B", "软连接牵引时两车相距大于 4 米小于 10 米。", "2", "64"},
                {"1", "3", "行经漫水路或漫水桥时，应当停车察明水情，确认安全后低速通过。", "A、正确|B、错误", "对", "先察明水情，再低速通过。", "2", "13"},
                {"1", "1", "同方向近距离跟车行驶时，后车不得使用什么灯？", "A、近光灯|B、远光灯|C、示廓灯|D、后位灯", "B", "后车与前车近距离行驶时不得使用远光灯。", "2", "32"},
                {"1", "1", "警告标志一般是什么样子？", "A、黄底黑边黑图案的三角形|B、白底红圈的圆形|C、蓝底白图案的圆形|D、绿底白字的长方形", "A", "警告标志为黄底、黑边、黑图案的三角形。", "3", "20"},
                {"1", "1", "指示标志的颜色一般是什么？", "A、黄底黑图案|B、蓝底白图案|C、白底红圈|D、棕底白字", "B", "指示标志为蓝底白图案。", "3", "25"},
                {"1", "1", "高速公路指路标志的底色是什么？", "A、蓝色|B、绿色|C、棕色|D、黄色", "B", "高速公路为绿底白字，一般道路为蓝底白字。", "3", "35"},
                {"1", "1", "红色八角形、中间写有“停”字的是什么标志？", "A、禁止通行|B、停车让行|C、减速让行|D、禁止停车", "B", "八角形“停”字为停车让行标志。", "3", "12"},
                {"1", "1", "倒三角形、红边白底写有“让”字的是什么标志？", "A、停车让行|B、会车让行|C、减速让行|D、注意行人", "C", "倒三角形“让”字为减速让行标志。", "3", "28"},
                {"1", "1", "蓝底红圈、中间一个红色叉形的标志表示什么？", "A、禁止通行|B、禁止停车|C、禁止长时停车|D、禁止驶入", "B", "红叉为禁止停车，一条红斜杠为禁止长时停车。", "3", "54"},
                {"1", "1", "蓝色圆形标志上有白色数字“60”，表示什么？", "A、最高限速 60|B、最低限速 60|C、解除限速 60|D、距离 60 米", "B", "蓝色圆形为最低限速，红圈为最高限速。", "3", "59"},
                {"1", "1", "路中心的双黄实线表示什么？", "A、可以跨越|B、禁止跨越|C、可以掉头|D、可以临时停车", "B", "双黄实线严格禁止车辆跨越。", "3", "6"},
                {"1", "1", "黄色虚实线靠虚线一侧的车辆可以怎样？", "A、禁止越线|B、确保安全时越线|C、必须停车|D、只能右转", "B", "实线一侧禁止越线，虚线一侧准许越线。", "3", "48"},
                {"1", "1", "路面上的白色菱形标记表示什么？", "A、前方有人行横道|B、前方有停车场|C、前方道路结束|D、前方有急弯", "A", "白色菱形为人行横道预告标示。", "3", "56"},
                {"1", "1", "路口内的黄色网状线表示什么？", "A、可以临时停车|B、禁止以任何原因停车|C、专用停车位|D、让行区域", "B", "网状线区域内禁止以任何原因停车。", "3", "45"},
                {"1", "3", "导流线表示车辆须按规定路线行驶，不得压线或越线。", "A、正确|B、错误", "对", "导流线内不得压线或越线行驶。", "3", "30"},
                {"1", "3", "遇停止信号时停在停止线以外，没有停止线的停在路口以外。", "A、正确|B、错误", "对", "遇停止信号，依次停在停止线或路口以外。", "3", "18"},
                {"1", "1", "红灯亮时，右转弯的车辆应当怎样做？", "A、一律停车|B、不妨碍被放行的车辆、行人时可以通行|C、鸣喇叭通过|D、加速通过", "B", "红灯亮时，右转车在不妨碍放行车辆、行人时可以通行。", "3", "37"},
                {"1", "3", "黄灯亮时，已越过停止线的车辆可以继续通行。", "A、正确|B、错误", "对", "黄灯亮时，已越过停止线的车辆可以继续通行。", "3", "11"},
                {"1", "1", "车道信号灯的红色叉形灯亮时，表示什么？", "A、本车道准许通行|B、本车道禁止通行|C、可以掉头|D、减速通行", "B", "红色叉形灯或箭头灯亮时，禁止本车道车辆通行。", "3", "39"},
                {"1", "1", "铁路道口两个红灯交替闪烁时，表示什么？", "A、加速通过|B、禁止车辆、行人通行|C、减速通过|D、鸣喇叭后通过", "B", "两个红灯交替闪烁或红灯亮时禁止通行。", "3", "19"},
                {"1", "3", "交通警察的指挥与信号灯不一致时，按交通警察的指挥通行。", "A、正确|B、错误", "对", "遇有交通警察现场指挥时，按其指挥通行。", "3", "7"},
                {"1", "1", "道路交通信号包括信号灯、标志、标线和什么？", "A、路边广告|B、交通警察的指挥|C、导航提示|D、行人手势", "B", "交通信号包括信号灯、标志、标线和交通警察的指挥。", "3", "13"},
                {"1", "1", "交警左臂向前上方直伸，掌心向前，是什么手势信号？", "A、直行信号|B、停止信号|C、左转弯信号|D、减速慢行信号", "B", "停止信号：不准前方车辆通行。", "3", "42"},
                {"1", "1", "未取得驾驶证驾驶机动车的，处多少罚款？", "A、50 元至 200 元|B、200 元至 2000 元|C、2000 元至 5000 元|D、1 万元", "B", "处 200 元以上 2000 元以下罚款，可以并处 15 日以下拘留。", "4", "41"},
                {"1", "1", "将机动车交给没有驾驶证的人驾驶的，处多少罚款？", "A、20 元至 200 元|B、200 元至 2000 元|C、5000 元|D、不罚款", "B", "处 200 元以上 2000 元以下罚款，可以并处吊销驾驶证。", "4", "46"},
                {"1", "1", "饮酒后驾驶机动车的，暂扣驾驶证多长时间？", "A、1 个月|B、3 个月|C、6 个月|D、12 个月", "C", "暂扣 6 个月，并处 1000 元以上 2000 元以下罚款。", "4", "36"},
                {"1", "1", "饮酒后驾驶营运机动车的，处多少罚款？", "A、1000 元|B、2000 元|C、5000 元|D、10000 元", "C", "处 15 日拘留、5000 元罚款，吊销驾驶证，5 年内不得重新取得。", "4", "60"},
                {"1", "1", "醉酒驾驶营运机动车的，多少年内不得重新取得驾驶证？", "A、3 年|B、5 年|C、10 年|D、终生", "C", "吊销驾驶证，10 年内不得重新取得，并追究刑事责任。", "4", "62"},
                {"1", "3", "饮酒后驾驶造成重大事故构成犯罪的，终生不得重新取得驾驶证。", "A、正确|B、错误", "对", "吊销驾驶证，终生不得重新取得。", "4", "30"},
                {"1", "1", "造成交通事故后逃逸的，会受到怎样的处理？", "A、罚款 200 元|B、记 3 分|C、吊销驾驶证，终生不得重新取得|D、暂扣驾驶证 1 个月", "C", "肇事逃逸的，吊销驾驶证，终生不得重新取得。", "4", "15"},
                {"1", "1", "驾驶机动车闯红灯的，一次记几分？", "A、1 分|B、3 分|C、6 分|D、12 分", "C", "不按交通信号灯指示通行，记 6 分。", "4", "33"},
                {"1", "1", "超过规定时速 50% 以上的，除罚款外还可以怎样处理？", "A、吊销驾驶证|B、只予警告|C、没收车辆|D、不作处理", "A", "处 200 元以上 2000 元以下罚款，可以并处吊销驾驶证。", "4", "43"},
                {"1", "3", "违反道路通行规定的，可以处警告或 20 元以上 200 元以下罚款。", "A、正确|B、错误", "对", "违反通行规定的，处警告或 20 元至 200 元罚款。", "4", "29"},
                {"1", "1", "未投保交强险的机动车上路，会怎样处理？", "A、只予警告|B、扣留车辆至投保后，并处保险费 2 倍罚款|C、吊销驾驶证|D、没收车辆", "B", "扣留车辆至投保后，处应缴保险费 2 倍的罚款。", "4", "50"},
                {"1", "1", "使用伪造的驾驶证，除收缴外还会怎样处理？", "A、警告|B、罚款 200 元|C、15 日以下拘留，并处 2000 元至 5000 元罚款|D、记 3 分", "C", "处 15 日以下拘留，并处 2000 元以上 5000 元以下罚款。", "4", "55"},
                {"1", "3", "驾驶达到报废标准的机动车上路，会被收缴、强制报废并吊销驾驶证。", "A、正确|B、错误", "对", "驾驶拼装或报废机动车的，收缴并强制报废，吊销驾驶证。", "4", "17"},
                {"1", "1", "在普通道路上发生故障，警告标志应设在来车方向多远处？", "A、10 米至 20 米|B、20 米至 50 米|C、50 米至 100 米|D、150 米以外", "C", "普通道路 50 米至 100 米，高速公路 150 米以外。", "4", "47"},
                {"1", "3", "仅造成轻微财产损失、事实清楚的事故，应先撤离现场再协商。", "A、正确|B、错误", "对", "应当先撤离现场再进行协商处理。", "4", "21"},
                {"1", "2", "发生造成人员伤亡的交通事故后，驾驶人应当怎样做？", "A、立即停车|B、抢救受伤人员|C、迅速报警|D、驶离现场", "ABC", "应立即停车，抢救伤员并迅速报警。", "4", "18"},
                {"1", "3", "交通事故造成的损失，由交强险在责任限额内先行赔偿。", "A、正确|B、错误", "对", "保险公司在交强险责任限额内先行赔偿。", "4", "28"},
                {"4", "1", "雾天行车时应当开启什么灯？", "A、远光灯|B、雾灯和危险报警闪光灯|C、倒车灯|D、示廓灯", "B", "雾天能见度低，应开启雾灯和危险报警闪光灯。", "1", "15"},
                {"4", "3", "冰雪路面行车时应当降低车速，加大跟车距离。", "A、正确|B、错误", "对", "冰雪路面附着力小，制动距离长。", "1", "5"},
                {"4", "1", "在泥泞路段行驶时，应当怎样做？", "A、加速通过|B、低速匀速通过|C、频繁换挡|D、紧急制动", "B", "泥泞路段应低速匀速通过，避免打滑。", "1", "28"},
                {"4", "1", "车辆涉水后应当怎样做？", "A、立即高速行驶|B、轻踏几次制动踏板，恢复制动效能|C、停车晾干|D、关闭发动机", "B", "涉水后制动器潮湿，应轻踏制动使其恢复。", "1", "46"},
                {"4", "2", "夜间行车应当注意哪些事项？", "A、降低车速|B、合理使用灯光|C、注意观察|D、连续鸣喇叭", "ABC", "夜间视线差，应降速、合理用灯、注意观察；夜间城市道路禁止鸣喇叭。", "1", "52"},
                {"4", "1", "行车中遇到爆胎时，驾驶人应当怎样做？", "A、紧急制动|B、握紧转向盘，松抬加速踏板，缓慢减速|C、急转方向|D、拉紧驻车制动", "B", "爆胎后握稳转向盘，慢慢减速，切忌紧急制动。", "2", "62"},
                {"4", "1", "行车中转向突然失控时，应当怎样做？", "A、迅速轻踏制动踏板，逐渐减速停车|B、加速行驶|C、急转方向|D、熄火", "A", "转向失控应迅速减速停车，避免猛踩制动造成侧滑。", "2", "50"},
                {"4", "3", "车辆发生侧滑时，应向侧滑的一侧转动转向盘。", "A、正确|B、错误", "对", "后轮侧滑时，向侧滑一侧适量转动转向盘可纠正车身。", "2", "58"},
                {"4", "1", "车辆起火时，驾驶人首先应当怎样做？", "A、打开发动机舱盖|B、迅速停车，关闭发动机，撤离乘车人员|C、继续行驶|D、用水扑救", "B", "起火后首先停车熄火，疏散人员，再用灭火器扑救。", "2", "20"},
                {"4", "2", "车辆落水后，以下做法正确的是？", "A、解开安全带|B、打开车窗或击碎车窗逃生|C、等待车内进满水压力平衡后开门|D、用力推车门", "ABC", "车辆落水后应尽快解开安全带，从车窗逃生，或待内外压力平衡后开门。", "2", "66"},
                {"4", "1", "驾驶机动车遇到行人横过道路时，应当怎样做？", "A、鸣喇叭催促|B、减速或停车让行|C、加速通过|D、绕行", "B", "行经人行横道遇行人通过时，应停车让行。", "3", "8"},
                {"4", "3", "驾驶人在行车中遇到校车停靠上下学生时，应当停车等待。", "A、正确|B、错误", "对", "校车停靠并开启危险报警闪光灯时，同车道后方车辆应停车等待。", "3", "12"},
                {"4", "1", "在山区道路上坡路段会车时，应当怎样做？", "A、下坡车让上坡车|B、上坡车让下坡车|C、速度快的先行|D、重车先行", "A", "在有障碍的坡道会车，下坡车让上坡车。", "3", "44"},
                {"4", "1", "高速公路上错过出口时应当怎样做？", "A、倒车回到出口|B、停车等待|C、继续行驶，从下一出口驶出|D、掉头行驶", "C", "高速公路上严禁倒车、逆行，错过出口应从下一出口驶出。", "3", "16"},
                {"4", "2", "驾驶人出现哪些情况时不得驾驶机动车？", "A、饮酒后|B、服用国家管制的精神药品|C、过度疲劳|D、心情愉快", "ABC", "饮酒、服用管制药品、过度疲劳影响安全驾驶。", "3", "30"},
                {"4", "1", "发现有人受伤出血时，首先应当怎样做？", "A、立即止血|B、给伤者喝水|C、搬动伤者|D、离开现场", "A", "大出血危及生命，应先止血并拨打 120。", "4", "24"},
                {"4", "3", "抢救昏迷伤员时，应当让其仰卧并保持呼吸道畅通。", "A、正确|B、错误", "错", "昏迷伤员应侧卧，防止呕吐物堵塞呼吸道。", "4", "55"},
                {"4", "1", "搬运脊柱骨折伤员时，应当怎样做？", "A、一人背起|B、用硬板担架平托搬运|C、抱起搬运|D、扶着行走", "B", "脊柱骨折应平托于硬板上搬运，避免二次伤害。", "4", "38"},
                {"4", "2", "以下哪些属于安全文明驾驶行为？", "A、礼让行人|B、按规定使用灯光|C、随意变道|D、保持安全车距", "ABD", "随意变道易引发事故，不属于文明驾驶。", "4", "26"},
                {"4", "1", "驾驶人连续驾驶 4 小时后，应当停车休息不少于多长时间？", "A、5 分钟|B、10 分钟|C、20 分钟|D、60 分钟", "C", "连续驾驶 4 小时应停车休息，时间不少于 20 分钟。", "4", "47"},
                {"4", "1", "在高速公路上遇到大雾，能见度小于 50 米时，车速不得超过多少？", "A、每小时 20 公里|B、每小时 30 公里|C、每小时 40 公里|D、每小时 60 公里", "A", "能见度小于 50 米时，车速不得超过每小时 20 公里，并从最近的出口尽快驶离高速公路。", "1", "57"},
                {"4", "3", "雨天在积水路面高速行驶时，容易出现“水滑”现象，导致车辆失控。", "A、正确|B、错误", "对", "轮胎与路面间形成水膜，附着力急剧下降，应降低车速。", "1", "14"},
                {"4", "1", "在冰雪道路上行车时，应当怎样控制车速？", "A、根据需要随时加速|B、低速缓行，平稳操作|C、跟随前车高速行驶|D、空挡滑行", "B", "冰雪路面附着力小，应低速缓行，避免急加速、急转向和紧急制动。", "1", "21"},
                {"4", "1", "夜间通过没有交通信号灯控制的路口时，应当怎样使用灯光？", "A、交替使用远近光灯示意|B、持续使用远光灯|C、关闭前照灯|D、开启危险报警闪光灯", "A", "夜间通过没有信号灯控制的路口，应交替使用远近光灯示意。", "1", "36"},
                {"4", "2", "大风天气行车时，以下做法正确的是？", "A、握稳转向盘|B、适当降低车速|C、注意横风对车辆的影响|D、紧跟大型车辆行驶", "ABC", "大风天气车辆易跑偏，应握稳转向盘、降低车速，远离大型车辆。", "1", "40"},
                {"4", "3", "在山区道路下长坡时，可以空挡滑行以节省燃油。", "A、正确|B、错误", "错", "下长坡空挡滑行会失去发动机制动，易使制动器过热失效。", "1", "33"},
                {"4", "1", "行车中发动机突然熄火，应当怎样做？", "A、立即停在行车道上检查|B、开启危险报警闪光灯，将车辆靠边停放|C、反复启动发动机|D、紧急制动", "B", "熄火后应开启危险报警闪光灯，借惯性将车辆靠边停放，必要时设置警告标志。", "2", "32"},
                {"4", "1", "行车中制动突然失效时，驾驶人应当怎样做？", "A、立即熄火|B、迅速抢挂低速挡，利用发动机制动减速|C、空挡滑行|D、急转方向", "B", "制动失效时应抢挂低速挡，配合驻车制动减速停车。", "2", "54"},
                {"4", "1", "遇到紧急情况避险时，应当遵循什么原则？", "A、先避人后避物|B、先避物后避人|C、先避车后避人|D、只顾保护自己", "A", "紧急避险时应遵循先避人后避物的原则。", "2", "35"},
                {"4", "1", "车辆在高速公路上因故障不能离开行车道时，车内人员应当怎样做？", "A、留在车内等待|B、迅速转移到右侧路肩上或者应急车道内，并报警|C、在车后指挥交通|D、在行车道上修理", "B", "车上人员应迅速转移到右侧路肩或应急车道内，并迅速报警。", "2", "18"},
                {"4", "2", "车辆即将发生正面碰撞时，驾驶人应当怎样做？", "A、紧握转向盘|B、两腿向前蹬直|C、身体后倚|D、撒手跳车", "ABC", "碰撞前紧握转向盘，两腿向前蹬直，身体后倚，稳住身体。", "2", "60"},
                {"4", "3", "车辆发生侧翻时，驾驶人应当紧握转向盘，双脚钩住踏板，使身体固定。", "A、正确|B、错误", "对", "侧翻时应固定身体，随车翻转，避免在车内碰撞受伤。", "2", "27"},
                {"4", "1", "行车中遇到前方车辆突然紧急制动，应当怎样做？", "A、迅速减速或停车|B、向左侧急转绕行|C、连续鸣喇叭|D、加速超越", "A", "应迅速减速或停车；保持足够的跟车距离可避免追尾。", "2", "11"},
                {"4", "1", "驾驶机动车遇到盲人横过道路时，应当怎样做？", "A、停车让行|B、鸣喇叭提醒|C、从盲人前方绕行|D、加速通过", "A", "盲人行动不便，应停车让其先行。", "3", "6"},
                {"4", "3", "驾驶机动车经过积水路面遇到行人时，应当减速慢行，避免泥水溅到行人。", "A、正确|B、错误", "对", "低速通过积水路面，不溅水于人是文明驾驶的体现。", "3", "4"},
                {"4", "1", "驾驶机动车在路口遇到前方车辆排队等候时，应当怎样做？", "A、从两侧穿插|B、依次排队等候|C、借对向车道通过|D、鸣喇叭催促", "B", "遇前方车辆排队等候时，应当依次排队，不得穿插或借道通行。", "3", "9"},
                {"4", "2", "驾驶机动车在居民小区内行驶，以下做法正确的是？", "A、低速行驶|B、注意避让儿童|C、不鸣喇叭|D、随意停放", "ABC", "小区内行人多，应低速行驶，注意儿童，避免鸣喇叭扰民，并按规定停放。", "3", "34"},
                {"4", "1", "在窄路上会车，对方车辆已经驶入窄路时，应当怎样做？", "A、加速抢先通过|B、在窄路外停车让对方先行|C、鸣喇叭示意对方后退|D、开远光灯示意", "B", "对方已驶入窄路时，应在窄路外主动停车让行。", "3", "41"},
                {"4", "3", "超车后应当与被超车辆拉开必要的安全距离，再开启右转向灯驶回原车道。", "A、正确|B、错误", "对", "超车后不得急驶回原车道，以免影响被超车辆。", "3", "13"},
                {"4", "1", "雨天驾驶机动车遇到撑伞的行人时，应当怎样做？", "A、鸣喇叭提醒|B、减速慢行，必要时停车避让|C、从行人前方快速通过|D、保持原速", "B", "撑伞行人视线受阻，应提前减速，必要时停车让行。", "3", "7"},
                {"4", "1", "在高速公路上遇到前方车辆行驶缓慢时，应当怎样做？", "A、从应急车道超越|B、从前车右侧超越|C、确认安全后从左侧车道超越|D、紧跟前车鸣喇叭", "C", "超车应从前车左侧超越，严禁占用应急车道。", "3", "29"},
                {"4", "2", "驾驶机动车通过学校门口时，应当怎样做？", "A、减速慢行|B、注意观察学生动态|C、必要时停车让行|D、鸣喇叭催促学生", "ABC", "学校门口学生多，应减速观察，必要时停车礼让。", "3", "19"},
                {"4", "3", "驾驶机动车行驶中向车外抛洒物品属于不文明行为。", "A、正确|B、错误", "对", "向车外抛洒物品既污染环境，又可能伤及他人。", "3", "3"},
                {"4", "1", "救助昏迷伤员时，应当首先检查什么？", "A、有无骨折|B、呼吸和心跳|C、随身物品|D、衣着", "B", "伤员昏迷时，首先检查呼吸和心跳，必要时进行心肺复苏。", "4", "31"},
                {"4", "1", "对成人伤员进行胸外心脏按压时，按压频率应为每分钟多少次？", "A、40 至 60 次|B、60 至 80 次|C、100 至 120 次|D、140 至 160 次", "C", "成人胸外按压频率为每分钟 100 至 120 次。", "4", "53"},
                {"4", "3", "救护伤员时，骨折部位应当用夹板或木棍等固定后再搬运。", "A、正确|B、错误", "对", "先固定骨折部位，可防止搬运时造成二次伤害。", "4", "16"},
                {"4", "1", "发现危险化学品运输车辆发生泄漏时，应当怎样做？", "A、靠近查看|B、立即远离，站在上风处并报警|C、用水冲洗|D、点火照明", "B", "危险化学品泄漏可能有毒或易燃，应远离至上风处并报警。", "4", "37"},
                {"4", "2", "处置交通事故现场伤员时，以下做法正确的是？", "A、拨打 120 求救|B、先救命后治伤|C、帮助轻伤员撤离危险区域|D、拔出刺入身体的异物", "ABC", "刺入身体的异物不可随意拔出，以免加重出血。", "4", "49"},
                {"4", "1", "使用止血带为四肢大出血的伤员止血，应当每隔多长时间放松一次？", "A、10 分钟|B、20 分钟|C、40 至 60 分钟|D、3 小时", "C", "止血带每隔 40 至 60 分钟放松一次，以防肢体缺血坏死。", "4", "59"},
                {"4", "3", "伤员烧伤后衣服粘在皮肤上时，应当立即用力撕下衣服。", "A、正确|B、错误", "错", "应剪开衣服，不可强行撕扯，以免加重创面损伤。", "4", "23"},
        };
        for (String[] b : bank) {
            q.add(Row.of("km_type", Integer.parseInt(b[0]), "e_type", Integer.parseInt(b[1]), "title", b[2], "choose_list", b[3],
                    "answer", b[4], "note", b[5], "chapter", Integer.parseInt(b[6]), "rate", Integer.parseInt(b[7]),
                    "image", "", "new_image", "", "img_type", 0));
        }
        for (Row r : q.rows) {
            // the seeded questions get a rate too: how often students answer them wrong
            if (!r.containsKey("rate")) r.put("rate", 20 + 10 * (r.i("exercise_id") % 4));
            // as the question pages read them: multiple answers "A|B|C", true/false choices without letters
            if (r.i("e_type") == 2) r.put("answer", String.join("|", r.s("answer").replace("|", "").split("")));
            if (r.i("e_type") == 3) r.put("choose_list", "正确|错误");
        }

        Table chapters = st.table("chapters");
        String[][] ch = {{"1", "1", "道路交通安全法律、法规和规章"}, {"1", "2", "道路通行条件及通行规定"}, {"1", "3", "道路交通信号"},
                {"1", "4", "道路交通事故处理与违法处罚"}, {"4", "1", "恶劣条件下的安全驾驶"}, {"4", "2", "紧急情况下避险"},
                {"4", "3", "安全行车与文明驾驶"}, {"4", "4", "交通事故救护及常见危化品处置"}};
        for (String[] c : ch) chapters.add(Row.of("km_type", Integer.parseInt(c[0]), "exercise_chapter", Integer.parseInt(c[1]), "chapter_name", c[2]));
        // student 1's list that ChoptitleActivity shows (from_type 6): the questions of 科目一's third chapter
        Table chosen = st.table("myExercises");
        for (Row r : q.where(r -> r.i("km_type") == 1 && r.i("chapter") == 3)) chosen.add(Row.of("student_id", 1, "from_type", 6, "exercise_id", r.i("exercise_id")));
        st.table("examResults");
        st.table("clazzRecords");
        st.table("mealStates");

        Table videos = st.table("videos");
        String[][] vd = {{"2", "倒车入库要领", "看点找线，一把倒进库", "05:12"}, {"2", "侧方停车三步法", "车身距库边 30 厘米时打满", "04:36"},
                {"2", "坡道定点停车与起步", "半联动控制车速，防溜车", "06:05"}, {"2", "曲线行驶", "车头压线走 S 弯", "03:48"},
                {"2", "直角转弯", "车窗下沿对准直角时打满", "03:20"}, {"2", "科目二考试全流程", "从上车到下车的每个环节", "09:40"},
                {"3", "上车准备与起步", "绕车一周，观察后起步", "04:10"}, {"3", "直线行驶", "目视远方，微调方向", "03:35"},
                {"3", "变更车道", "打灯 3 秒后观察变道", "04:02"}, {"3", "通过路口", "减速观察，礼让行人", "05:26"},
                {"3", "靠边停车", "距路边 30 厘米以内", "03:58"}, {"3", "夜间灯光模拟", "灯光操作口诀", "04:44"}};
        for (String[] v : vd) {
            int n = videos.rows.size() + 1;
            videos.add(Row.of("type", Integer.parseInt(v[0]), "title", v[1], "description", v[2], "time", v[3],
                    "video", s.url("xconline/upload/video/km" + v[0] + "_" + n + ".mp4"), "default_image", s.image("video_" + n)));
        }

        // article classes (the app puts its price page first); id -1 is the new-car list
        Table classes = st.table("articleClasses");
        classes.rows.add(Row.of("id", -1, "class_name", "新车", "sort", 1, "listed", 1));
        classes.add(Row.of("id", 1, "class_name", "驾考资讯", "sort", 2, "listed", 1));
        classes.add(Row.of("id", 2, "class_name", "用车常识", "sort", 3, "listed", 1));
        classes.add(Row.of("id", 3, "class_name", "交规解读", "sort", 4, "listed", 1));
        // the theory tab's own article tabs (classes 9 to 12), not listed on the discover tab
        classes.add(Row.of("id", 9, "class_name", "学车头条", "sort", 9, "listed", 0));
        classes.add(Row.of("id", 10, "class_name", "驾考段子", "sort", 10, "listed", 0));
        classes.add(Row.of("id", 11, "class_name", "趣味学车", "sort", 11, "listed", 0));
        classes.add(Row.of("id", 12, "class_name", "新手必看", "sort", 12, "listed", 0));
        Table articles = st.table("articles");
        String[][] topics = {
                {"1", "科目一考试新规解读", "科目二考场开放时间调整", "科目三夜间灯光考试技巧", "科目四高频易错题汇总", "预约考试流程图解",
                        "考前一周如何冲刺", "补考费用与预约须知", "驾考体检注意事项", "异地考试怎么办理"},
                {"2", "新车磨合期注意事项", "轮胎气压多少合适", "冬季如何正确热车", "雨天行车防滑要点", "自动挡车辆如何正确停车"},
                {"3", "礼让行人怎么扣分", "违停罚款标准一览", "高速公路应急车道使用规定", "黄灯通行的正确做法", "电子眼抓拍的几种情形"},
                {"9", "科目一一次通过的复习方法", "模拟考试 90 分以上再预约", "理论考试当天流程"},
                {"10", "教练的口头禅合集", "学车路上那些尴尬瞬间", "考场上的神操作"},
                {"11", "用顺口溜记交通标志", "三分钟看懂扣分规则", "图解灯光使用"},
                {"12", "新手上路十大注意", "第一次上高速要注意什么", "实习期规定一览"}};
        // the text of each topic's articles, which their pages show under the title
        String[] texts = {"考试安排与政策以当地车管所公布为准，报名和预约前可向驾校咨询。", "按保养手册用车，出行前检查胎压、灯光和油液。",
                "遵守交通信号，礼让行人，按规定车道行驶，违法行为会被记分和罚款。", "先学理论再练车，模拟考试稳定在 90 分以上再预约考试。",
                "学车路上的小事，笑一笑，放松心情再上车。", "用口诀和图片帮助记忆，理解规则比死记硬背更有效。",
                "新手上路放慢车速、保持车距，夜间和雨天更要小心。"};
        long now = System.currentTimeMillis() / 1000;
        for (int k = 0; k < topics.length; k++) {
            String[] t = topics[k];
            int cls = Integer.parseInt(t[0]);
            // 驾考资讯 gets more than one page of 20
            int count = cls == 1 ? 27 : t.length - 1;
            for (int i = 0; i < count; i++) {
                String title = t[1 + i % (t.length - 1)] + (i >= t.length - 1 ? "（第 " + (i / (t.length - 1) + 1) + " 期）" : "");
                int n = articles.rows.size() + 1;
                articles.add(Row.of("class_id", cls, "title", title, "content", texts[k], "image", s.image("article_" + n),
                        "html_address", s.url("xconline/article/" + n + ".html"), "hits", 50 + (n * 37) % 400,
                        "is_recommend", i == 0 ? 1 : 0, "is_new_top", i < 2 ? 1 : 0, "create_time", now - n * 3600L));
            }
        }
        st.table("articleLikes");

        // new cars: dealers (companies) with their staff and news of car series, each with its versions
        Table companies = st.table("companies");
        Table staff = st.table("staff");
        Table news = st.table("carNews");
        Object[][] co = {{"济南中升丰田", "历下区经十路 2000 号", 370100, "历下区"}, {"济南润华大众", "槐荫区经十西路 366 号", 370100, "槐荫区"},
                {"青岛盛达本田", "市南区香港中路 88 号", 370200, "市南区"}};
        for (Object[] c : co) {
            int id = companies.rows.size() + 1;
            companies.add(Row.of("shortName", c[0], "address", c[1], "areaid_2", c[2], "areaname_3", c[3], "work_time", "08:30-18:00",
                    "service", "新车销售、试乘试驾、售后维修", "imageFullPath", s.image("company_" + id)));
            staff.add(Row.of("company_id", id, "name", id == 1 ? "李娜" : id == 2 ? "陈伟" : "周敏", "imageFullPath", s.image("staff_" + (2 * id - 1))));
            staff.add(Row.of("company_id", id, "name", id == 1 ? "杨帆" : id == 2 ? "吴磊" : "郑洁", "imageFullPath", s.image("staff_" + (2 * id))));
        }
        // {company, staff, brand, level, series, guide min, guide max, store min, store max, versions...}
        Object[][] cars = {
                {1, 1, "丰田", "轿车", "卡罗拉", 11.98, 15.98, 10.58, 14.58, "1.2T 先锋版", "1.2T 精英版", "1.8L 双擎版"},
                {1, 2, "丰田", "SUV", "RAV4 荣放", 17.58, 26.78, 16.28, 25.18, "2.0L 两驱都市版", "2.0L 四驱尊贵版"},
                {2, 3, "大众", "轿车", "朗逸", 9.99, 15.19, 8.69, 13.89, "1.5L 手动舒适版", "1.5L 自动风尚版", "280TSI 豪华版"},
                {2, 4, "大众", "SUV", "途观 L", 21.58, 28.58, 19.98, 26.98, "330TSI 两驱智享版", "380TSI 四驱旗舰版"},
                {3, 5, "本田", "轿车", "思域", 12.99, 16.99, 11.99, 15.99, "240TURBO 劲动版", "240TURBO 燃擎版"},
                {3, 6, "本田", "SUV", "CR-V", 18.59, 27.69, 17.29, 25.99, "240TURBO 两驱舒适版", "锐·混动 四驱尊耀版"},
                {2, 3, "大众", "MPV", "威然", 28.68, 38.98, 26.98, 36.98, "330TSI 商务版", "380TSI 尊驰版"},
        };
        Table prices = st.table("priceRanges");
        Object[][] pr = {{1, "10 万以下", 0, 10}, {2, "10-15 万", 10, 15}, {3, "15-20 万", 15, 20}, {4, "20-30 万", 20, 30}, {5, "30 万以上", 30, 1000}};
        for (Object[] p : pr) prices.add(Row.of("id", p[0], "name", p[1], "min", p[2], "max", p[3]));
        Table carVersions = st.table("carVersions");
        for (Object[] c : cars) {
            int id = news.rows.size() + 1;
            Row company = companies.byId((Integer) c[0]);
            Row adviser = staff.byId((Integer) c[1]);
            List<Object> images = new ArrayList<>();
            for (int i = 1; i <= 3; i++) images.add(Row.of("imageFullPath", s.image("car_" + id + "_" + i)));
            List<Object> versions = new ArrayList<>();
            for (int i = 9; i < c.length; i++) {
                double price = (Double) c[7] + ((Double) c[8] - (Double) c[7]) * (i - 9) / Math.max(1, c.length - 10);
                Row v = carVersions.add(Row.of("news_id", id, "name", c[4] + " " + c[i], "store_price", String.format("%.2f万", price)));
                versions.add(v.pick("id", "name", "store_price"));
            }
            news.add(Row.of("title", "" + c[2] + c[4] + " 到店优惠", "carSeries", c[4], "brand", c[2], "level", c[3],
                    "promotion", "到店最高优惠 " + String.format("%.1f", (Double) c[5] - (Double) c[7]) + " 万", "introduction", c[4] + "，" + c[3] + "，油耗低、空间大。",
                    "createTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((now - id * 86400L) * 1000)),
                    "guideMinPrice", String.valueOf(c[5]), "guideMaxPrice", String.valueOf(c[6]),
                    "storeMinPrice", String.valueOf(c[7]), "storeMaxPrice", String.valueOf(c[8]),
                    "staffId", String.valueOf(adviser.i("id")), "staff_name", adviser.s("name"), "staff_image", adviser.s("imageFullPath"),
                    "companyId", String.valueOf(company.i("id")), "short_name", company.s("shortName"), "company_image", company.s("imageFullPath"),
                    "address", company.s("address"), "work_time", company.s("work_time"), "areaname_3", company.s("areaname_3"),
                    "areaid_2", company.i("areaid_2"), "imageList", images, "carList", versions));
        }
        st.table("carVisits");
        st.table("testDrives");

        // ---- questions and practice sets ----

        s.on("exercise/getEIds", c -> Row.ok(ids(c.st, c.i("km_type"), c.i("exam_type") == 2)));
        // an exam paper (exam_type 1: drawn at random by the paper's size) or, for other types, the whole subject in order
        s.on("exercise/getExerciseIds", c -> {
            int km = c.i("km_type");
            List<Integer> all = ids(c.st, km, c.i("exam_type") == 1);
            return Row.ok(all.size() > paperSize(km) ? new ArrayList<>(all.subList(0, paperSize(km))) : all);
        });
        // type 2: error-prone (most often answered wrong first); type 1: hard (multiple choice and rates of 50 % or more)
        s.on("exercise/selectMealIds", c -> {
            int km = c.i("km_type"), type = c.i("type");
            List<Row> set = c.st.table("questions", "exercise_id").where(r -> r.i("km_type") == km
                    && (type == 2 ? r.i("rate") >= 30 : r.i("e_type") == 2 || r.i("rate") >= 50));
            set.sort(Comparator.comparingInt((Row r) -> -r.i("rate")));
            List<Integer> out = new ArrayList<>();
            for (Row r : set) out.add(r.i("exercise_id"));
            return Row.ok(out);
        });
        s.on("exercise/get_exercise_by_ids", c -> {
            Row me = c.student("student_id");
            List<Row> out = new ArrayList<>();
            for (String id : c.s("ids").split(",")) {
                Row r = id.trim().isEmpty() ? null : c.st.table("questions", "exercise_id").find("exercise_id", id.trim());
                if (r == null) continue;
                Row x = r.without("rate", "chapter");
                x.put("is_collect", me != null && mine(c.st, me, 2, r.i("exercise_id")) != null);
                x.put("is_cut", false);
                x.put("driving_rank", 1);
                out.add(x);
            }
            return Row.ok(out);
        });
        // chapters ("clazz") of a subject with their question ids
        s.on("exercise/getClazz", c -> {
            int km = c.i("km_type");
            List<Row> out = new ArrayList<>();
            for (Row chRow : c.st.table("chapters").where(r -> r.i("km_type") == km)) {
                List<Integer> ids = new ArrayList<>();
                for (Row r : c.st.table("questions", "exercise_id").where(r -> r.i("km_type") == km && r.i("chapter") == chRow.i("exercise_chapter"))) ids.add(r.i("exercise_id"));
                out.add(Row.of("id", chRow.i("id"), "km_type", km, "exercise_chapter", chRow.i("exercise_chapter"), "chapter_name", chRow.s("chapter_name"),
                        "chapter_image", c.server.image("chapter_" + chRow.i("id")), "set_num", ids.size(), "ceIds", ids));
            }
            return Row.ok(out);
        });
        s.on("exercise/clazzTimu", c -> {
            Row chRow = c.st.table("chapters").byId(c.i("clazz_id"));
            if (chRow == null) return Row.fail(1, "课程不存在");
            List<Integer> ids = new ArrayList<>();
            for (Row r : c.st.table("questions", "exercise_id").where(r -> r.i("km_type") == chRow.i("km_type") && r.i("chapter") == chRow.i("exercise_chapter"))) ids.add(r.i("exercise_id"));
            return Row.ok(ids);
        });
        s.on("exercise/clazzRecord", c -> {
            if (c.st.table("chapters").byId(c.i("clazz_id")) == null) return Row.fail(1, "课程不存在");
            int all = c.i("all_num"), right = c.i("right_num");
            if (right < 0 || right > all) return Row.fail(1, "答题数不正确");
            c.st.table("clazzRecords").add(Row.of("clazz_id", c.i("clazz_id"), "student_id", c.i("student_id"), "all_num", all, "right_num", right));
            return Row.ok(all == 0 ? 0 : right * 100 / all);
        });
        // the student's label for the staged practice, and its pass mark once an exam is passed
        s.on("exercise/studentMealState", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            int km = c.i("km_type");
            boolean passed = !c.st.table("mealStates").where(r -> r.i("student_id") == me.i("student_id") && r.i("km_type") == km).isEmpty();
            return Row.ok("小车C1/C2/C3 · " + (passed ? "已闯关" : "未闯关"));
        });
        s.on("exercise/upStudentMealState", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            int km = c.i("km_type");
            boolean passed = false;
            for (Row r : c.st.table("examResults").rows) {
                if (r.i("studentId") == me.i("student_id") && r.i("kmType") == km && r.i("exerciseScore") >= 90) passed = true;
            }
            if (!passed) return Row.fail(1, "尚未通过模拟考试");
            if (c.st.table("mealStates").where(r -> r.i("student_id") == me.i("student_id") && r.i("km_type") == km).isEmpty()) {
                c.st.table("mealStates").add(Row.of("student_id", me.i("student_id"), "km_type", km));
            }
            return Row.ok("闯关成功");
        });
        s.on("yuanbeiExercise/getYuanbeiUrl", c -> {
            String query = "?km=" + c.s("km") + "&carType=" + c.s("carType") + "&schoolid=" + c.s("schoolid");
            Row data = new Row();
            for (String k : new String[]{"jjtk", "kqmj", "fzks", "ksjl", "yct", "zyt", "xst", "bgbp", "ctj", "exam", "sjlx", "sxlx", "vip_index", "wdsc", "xtlx", "zjlx"}) {
                data.put(k, c.server.url("xconline/yuanbei/" + k + ".html" + query));
            }
            return Row.ok(data);
        });

        // ---- favourites (from_type 2) and ChoptitleActivity's list (from_type 6) ----

        s.on("studentExercise/myIds", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            List<Integer> out = new ArrayList<>();
            for (Row r : c.st.table("myExercises").where(r -> r.i("student_id") == me.i("student_id") && r.i("from_type") == c.i("from_type"))) out.add(r.i("exercise_id"));
            return Row.ok(out);
        });
        s.on("studentExercise/myExerciseDeal", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            if (c.st.table("questions", "exercise_id").byId(c.i("exercise_id")) == null) return Row.fail(1, "题目不存在");
            Row have = mine(c.st, me, c.i("from_type"), c.i("exercise_id"));
            if (have != null) {
                c.st.table("myExercises").remove(have);
                return Row.done("已取消");
            }
            c.st.table("myExercises").add(Row.of("student_id", me.i("student_id"), "from_type", c.i("from_type"), "exercise_id", c.i("exercise_id")));
            return Row.done("已添加");
        });

        // ---- exam results and rankings ----

        s.on("exerciseResult/saveExerciseResult", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "请先登录");
            int km = c.i("kmType"), right = c.i("correctCount"), wrong = c.i("errorCount");
            if ((km != 1 && km != 4) || right < 0 || wrong < 0 || right + wrong > paperSize(km)) return Row.fail(1, "成绩不正确");
            // the score is the paper's rule applied to the counted answers
            int score = right * pointsPerAnswer(km);
            c.st.table("examResults").add(Row.of("studentId", me.i("student_id"), "kmType", km, "commitTime", c.i("commitTime"),
                    "exerciseScore", score, "usedTime", c.s("usedTime"), "correctCount", right, "errorCount", wrong, "channel", c.s("channel"),
                    "areaid_2", me.i("areaid_2")));
            return Row.done(score >= 90 ? "合格" : "不合格");
        });
        // rank of this result among the subject's stored results: 1 + those with a higher score
        s.on("exerciseResult/getExerciseRanking", c -> {
            int km = c.i("kmType");
            Row me = c.student("student_id");
            int score = c.i("exerciseScore");
            for (Row r : c.st.table("examResults").rows) {
                if (me != null && r.i("studentId") == me.i("student_id") && r.i("kmType") == km && r.i("commitTime") == c.i("commitTime")) score = r.i("exerciseScore");
            }
            final int mine = score;
            int rank = 1 + c.st.table("examResults").where(r -> r.i("kmType") == km && r.i("exerciseScore") > mine).size();
            return Row.reply(0, "成功", null).with("ranking", rank);
        });
        // best result per student, by score then time used; per city when a city code is sent
        s.on("exerciseResult/getExerciseRankingList", c -> {
            int km = c.i("kmType"), city = c.i("cityCode");
            Map<Integer, Row> best = new LinkedHashMap<>();
            for (Row r : c.st.table("examResults").where(r -> r.i("kmType") == km && (city <= 0 || r.i("areaid_2") == city))) {
                Row b = best.get(r.i("studentId"));
                if (b == null || r.i("exerciseScore") > b.i("exerciseScore")
                        || (r.i("exerciseScore") == b.i("exerciseScore") && r.s("usedTime").compareTo(b.s("usedTime")) < 0)) best.put(r.i("studentId"), r);
            }
            List<Row> sorted = new ArrayList<>(best.values());
            sorted.sort(Comparator.comparingInt((Row r) -> -r.i("exerciseScore")).thenComparing(r -> r.s("usedTime")));
            List<Row> out = new ArrayList<>();
            for (Row r : sorted.subList(0, Math.min(20, sorted.size()))) {
                Row student = c.st.students().byId(r.i("studentId"));
                out.add(Row.of("student_name", student == null ? "" : student.s("student_name"), "image", student == null ? "" : student.s("student_image_new"),
                        "exercise_score", r.i("exerciseScore"), "used_time", r.s("usedTime")));
            }
            return Row.reply(0, "成功", null).with("list", out);
        });

        // ---- videos ----

        s.on("findCpz/getRecommend", c -> {
            List<Row> list = c.st.table("videos").where(r -> r.i("type") == c.i("type"));
            return Row.ok(Row.list(list.subList(0, Math.min(4, list.size())), "title", "description", "video", "default_image", "time"));
        });
        s.on("findCpz/getAll", c -> Row.ok(Row.list(Table.page(c.st.table("videos").where(r -> r.i("type") == c.i("type")), c.i("page"), c.i("rows")),
                "title", "description", "video", "default_image", "time")));

        // ---- articles ----

        s.on("findList/getList", c -> {
            List<Row> cls = c.st.table("articleClasses").where(r -> r.i("listed") == 1);
            cls.sort(Comparator.comparingInt(r -> r.i("sort")));
            List<Row> banners = new ArrayList<>();
            for (Row a : c.st.table("articles").where(r -> r.i("is_recommend") == 1)) {
                banners.add(Row.of("id", a.i("id"), "title", a.s("title"), "image", a.s("image"), "html_address", a.s("html_address")));
            }
            return Row.ok(Row.of("class_list", Row.list(cls, "id", "class_name"), "banner_list", banners));
        });
        s.on("findList/changeClassList", c -> {
            Row me = c.student("student_id");
            int cls = c.i("class_id");
            Row clsRow = c.st.table("articleClasses").byId(cls);
            List<Row> list = c.st.table("articles").where(r -> r.i("class_id") == cls);
            list.sort(Comparator.comparingInt((Row r) -> -r.i("is_new_top")).thenComparingLong(r -> -((Number) r.get("create_time")).longValue()));
            List<Row> out = new ArrayList<>();
            for (Row a : Table.page(list, c.i("page"), c.i("rows"))) {
                Row x = a.pick("id", "title", "image", "html_address", "hits", "is_recommend", "is_new_top");
                x.put("class_name", clsRow == null ? "" : clsRow.s("class_name"));
                x.put("love_counts", c.st.table("articleLikes").where(l -> l.i("article_id") == a.i("id")).size());
                x.put("is_love", me != null && liked(c.st, me.i("student_id"), a.i("id")) != null);
                out.add(x);
            }
            return Row.ok(out);
        });
        // from_type 1 like, 2 unlike (a student's), 3 read (counts a hit)
        s.on("findList/setArticle", c -> {
            Row a = c.st.table("articles").byId(c.i("article_id"));
            if (a == null) return Row.fail(1, "文章不存在");
            int type = c.i("from_type");
            if (type == 3) {
                a.put("hits", a.i("hits") + 1);
                return Row.done("成功");
            }
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            Row have = liked(c.st, me.i("student_id"), a.i("id"));
            if (type == 1) {
                if (have != null) return Row.fail(1, "已点赞");
                c.st.table("articleLikes").add(Row.of("student_id", me.i("student_id"), "article_id", a.i("id")));
                return Row.done("点赞成功");
            }
            if (type == 2) {
                if (have == null) return Row.fail(1, "尚未点赞");
                c.st.table("articleLikes").remove(have);
                return Row.done("已取消点赞");
            }
            return Row.fail(1, "参数错误");
        });

        // ---- new cars, dealers, staff, test drives ----

        s.on("fours/getoptions", c -> {
            List<String> levels = new ArrayList<>(), brands = new ArrayList<>();
            for (Row n : c.st.table("carNews").rows) {
                if (!levels.contains(n.s("level"))) levels.add(n.s("level"));
                if (!brands.contains(n.s("brand"))) brands.add(n.s("brand"));
            }
            List<Row> areas = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (Row company : c.st.table("companies").rows) {
                if (seen.contains(company.i("areaid_2"))) continue;
                seen.add(company.i("areaid_2"));
                areas.add(Row.of("area_id", company.i("areaid_2"), "area_name", company.i("areaid_2") == 370100 ? "济南市" : company.i("areaid_2") == 370200 ? "青岛市" : String.valueOf(company.i("areaid_2"))));
            }
            return Row.ok(Row.of("levelList", levels, "brandList", brands,
                    "priceList", Row.list(c.st.table("priceRanges").rows, "id", "name", "min", "max"), "areaList", areas));
        });
        // car news filtered by level (车型), brand, price range (store price overlapping it) and city
        s.on("fours/getNews", c -> {
            String level = c.s("level").trim(), brand = c.s("brand").trim();
            Row range = c.has("range_id") ? c.st.table("priceRanges").byId(c.i("range_id")) : null;
            int area = c.i("areaid_2");
            List<Row> list = c.st.table("carNews").where(n -> (level.isEmpty() || n.s("level").equals(level))
                    && (brand.isEmpty() || n.s("brand").equals(brand)) && (area <= 0 || n.i("areaid_2") == area)
                    && (range == null || (n.d("storeMinPrice") < range.d("max") && n.d("storeMaxPrice") >= range.d("min"))));
            return Row.ok(newsRows(Table.page(list, c.i("page"), c.i("rows"))));
        });
        s.on("fours/staffNews", c -> {
            if (c.st.table("staff").byId(c.i("staff_id")) == null) return Row.fail(1, "顾问不存在");
            return Row.ok(newsRows(Table.page(c.st.table("carNews").where(n -> n.i("staffId") == c.i("staff_id")), c.i("page"), c.i("rows"))));
        });
        s.on("fours/companyDetail", c -> {
            Row company = c.st.table("companies").byId(c.i("company_id"));
            if (company == null) return Row.fail(1, "经销商不存在");
            List<String> series = new ArrayList<>();
            for (Row n : c.st.table("carNews").where(n -> n.i("companyId") == company.i("id"))) series.add(n.s("carSeries"));
            Row data = company.pick("shortName", "address", "work_time", "service", "imageFullPath");
            data.put("carSeriesList", series);
            data.put("staffList", Row.list(c.st.table("staff").where(r -> r.i("company_id") == company.i("id")), "id", "name", "imageFullPath"));
            return Row.ok(data);
        });
        // the parameter page of a car series
        s.on("fours/getparams", c -> {
            Row n = c.st.table("carNews").byId(c.i("news_id"));
            if (n == null) return Row.fail(1, "车型不存在");
            return Row.ok(c.server.url("xconline/car/params_" + n.i("id") + ".html"));
        });
        s.on("fours/recordVisit", c -> {
            if (c.st.table("carNews").byId(c.i("news_id")) == null) return Row.fail(1, "车型不存在");
            c.st.table("carVisits").add(Row.of("news_id", c.i("news_id"), "student_id", c.i("student_id"), "visit_length", c.i("visit_length")));
            return Row.done("成功");
        });
        s.on("fours/yuyueTestDriver", c -> {
            Row n = c.st.table("carNews").byId(c.i("news_id"));
            if (n == null) return Row.fail(1, "车型不存在");
            String name = c.s("name").trim(), phone = c.s("phone").trim(), time = c.s("testdriver_time").trim();
            if (name.isEmpty() || !phone.matches("1\\d{10}") || time.isEmpty()) return Row.fail(1, "请填写姓名、手机号和试驾时间");
            Row car = c.st.table("carVersions").byId(c.i("car_id"));
            if (car == null || car.i("news_id") != n.i("id")) return Row.fail(1, "请选择意向车型");
            Row me = c.session();
            c.st.table("testDrives").add(Row.of("news_id", n.i("id"), "car_id", car.i("id"), "company_id", n.i("companyId"), "name", name,
                    "phone", phone, "testdriver_time", time, "student_id", me == null ? 0 : me.i("student_id")));
            return Row.done("预约成功，顾问将尽快与您联系");
        });

        // ---- special subjects (专题): a banner, a text and school classes with the subject's labels ----

        Table subjects = st.table("specialSubjects");
        subjects.add(Row.of("s_name", "暑期学车季", "description", "暑假报名立减，学生凭学生证再享优惠，名额有限。", "ad_img", s.image("subject_1")));
        String[][] tagged = {{"1", "暑期特惠", "学生专享", ""}, {"3", "暑期特惠", "", "自动挡"}, {"4", "周末班", "", ""}, {"6", "暑期特惠", "价格实惠", ""}};
        for (String[] t : tagged) {
            Row cl = st.table("classes", "class_id").byId(Integer.parseInt(t[0]));
            if (cl != null) cl.with("specialSubject_id", 1, "label1", t[1], "label2", t[2], "label3", t[3]);
        }
        s.on("school/getSpecialSubject", c -> {
            Row subject = c.st.table("specialSubjects").byId(c.i("id"));
            if (subject == null) return Row.fail(1, "专题不存在");
            List<Row> list = c.st.table("classes", "class_id").where(r -> r.i("specialSubject_id") == subject.i("id") && r.i("is_visible") == 1);
            return Row.ok(subject.pick("s_name", "description", "ad_img").with("classList", list));
        });

        // ---- the learning record (学车档案): enrolment, 科目一 to 四, the licence photo; gold per finished step ----

        st.table("scheduleScores");
        st.table("scheduleGold");
        st.table("licensePhotos");
        s.on("drivingSchedule/getDriveScheduleDetail", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            List<Row> steps = new ArrayList<>();
            for (int step = 0; step < 6; step++) steps.add(recordStep(c.st, me, step));
            return Row.ok(steps);
        });
        // type 2 claims the gold of a finished step; type 3 adds the passed exam of subject km once its practice is complete
        s.on("drivingSchedule/drivingScheduleRecord", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            int km = c.i("km");
            if (km < 0 || km > 5) return Row.fail(1, "参数错误");
            Row step = recordStep(c.st, me, km);
            if (c.i("type") == 2) {
                if (!(Boolean) step.get("isFinished")) return Row.fail(1, "完成该阶段后才能领取金币");
                if ((Boolean) step.get("isGetGold")) return Row.fail(1, "金币已领取");
                c.st.table("scheduleGold").add(Row.of("student_id", me.i("student_id"), "km", km, "gold", step.i("goldCoinNum")));
                return Row.done("领取成功");
            }
            if (c.i("type") == 3) {
                if (km < 1 || km > 4) return Row.fail(1, "参数错误");
                if ((Boolean) step.get("isFinished")) return Row.fail(1, "已添加过成绩");
                Row map = (Row) step.get("map");
                boolean ready = km == 2 || km == 3 ? map.i("totalHours") > 0 && map.i("finishHours") >= map.i("totalHours")
                        : c.st.table("examResults").where(r -> r.i("studentId") == me.i("student_id") && r.i("kmType") == km && r.i("exerciseScore") > 90).size() >= 10;
                if (!ready) return Row.fail(1, km == 2 || km == 3 ? "学时未满，不能添加成绩" : "模拟考试 90 分以上满 10 次才能添加成绩");
                c.st.table("scheduleScores").add(Row.of("student_id", me.i("student_id"), "km", km));
                return Row.done("添加成功");
            }
            return Row.fail(1, "参数错误");
        });
        s.on("drivingSchedule/uploadDriveScheduleImg", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            if (c.files("file").isEmpty()) return Row.fail(1, "请选择图片");
            if (!(Boolean) recordStep(c.st, me, 5).get("isFinished")) return Row.fail(1, "还没完成课程，不能晒照片");
            c.st.table("licensePhotos").add(Row.of("student_id", me.i("student_id"), "img_url", c.server.uploadPrefix() + c.server.store("license", c.files("file").get(0))));
            return Row.done("上传成功");
        });
    }

    /**
     * Step n of a student's learning record: 0 the paid enrolment, 1 to 4 the subjects (finished once their exam is
     * added; 二 and 三 with the lesson hours attended, two a lesson), 5 the licence photo (open once 1 to 4 are finished).
     */
    static Row recordStep(State st, Row me, int n) {
        int id = me.i("student_id");
        Row map = new Row();
        boolean finished;
        if (n == 0) {
            List<Row> orders = st.table("enrollOrders", "order_sn").where(r -> r.i("student_id") == id && r.i("order_state") == 3);
            finished = !orders.isEmpty();
            if (finished) {
                Row o = orders.get(orders.size() - 1);
                map.with("school_name", o.s("school_name"), "money", o.i("money_int"),
                        "enroll_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(((Number) o.get("create_time")).longValue() * 1000)));
            }
        } else if (n < 5) {
            finished = !st.table("scheduleScores").where(r -> r.i("student_id") == id && r.i("km") == n).isEmpty();
            if (n == 2 || n == 3) {
                int total = 0, done = 0;
                for (Row l : st.table("lessons", "lesson_id").where(r -> r.i("school_id") == me.i("school_id") && r.i("kmId") == n)) {
                    total += l.i("all_hour");
                    done += 2 * st.table("bookings", "order_sn").where(b -> b.i("student_id") == id && b.i("order_state") == 2
                            && Lessons.lessonOfBooking(st, b) == l.i("lesson_id")).size();
                }
                map.with("totalHours", total, "finishHours", Math.min(done, total));
            }
        } else {
            finished = st.table("scheduleScores").where(r -> r.i("student_id") == id).size() == 4;
            List<Row> photos = st.table("licensePhotos").where(r -> r.i("student_id") == id);
            if (!photos.isEmpty()) map.put("img_url", photos.get(photos.size() - 1).s("img_url"));
        }
        boolean claimed = !st.table("scheduleGold").where(r -> r.i("student_id") == id && r.i("km") == n).isEmpty();
        return Row.of("isFinished", finished, "isGetGold", claimed, "goldCoinNum", n == 0 || n == 5 ? 10 : 20, "map", map);
    }

    /** The subject's question ids, in order or shuffled. */
    static List<Integer> ids(State st, int km, boolean shuffle) {
        List<Integer> out = new ArrayList<>();
        for (Row r : st.table("questions", "exercise_id").where(r -> r.i("km_type") == km)) out.add(r.i("exercise_id"));
        if (shuffle) Collections.shuffle(out, st.random);
        return out;
    }

    static Row mine(State st, Row student, int fromType, int exerciseId) {
        List<Row> l = st.table("myExercises").where(r -> r.i("student_id") == student.i("student_id") && r.i("from_type") == fromType && r.i("exercise_id") == exerciseId);
        return l.isEmpty() ? null : l.get(0);
    }

    static Row liked(State st, int student, int article) {
        List<Row> l = st.table("articleLikes").where(r -> r.i("student_id") == student && r.i("article_id") == article);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Row> newsRows(List<Row> list) {
        List<Row> out = new ArrayList<>();
        for (Row n : list) {
            Row x = n.without("brand", "level", "areaid_2");
            x.put("id", String.valueOf(n.i("id")));
            out.add(x);
        }
        return out;
    }
}
