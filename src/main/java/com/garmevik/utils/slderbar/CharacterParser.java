/*
 * Converts characters to pinyin with two tables that are parsed once, into the single instance
 * handed out by getInstance. getSpelling first looks the character up in the map built from
 * OTHER_CHARACTERS. If it is not there, getSpelling encodes the character to a two-byte GB2312
 * code and binary-searches the ascending array of syllable start codes, taking the syllable whose
 * range holds the code. getSelling applies getSpelling to each char of a string and copies chars
 * with no spelling unchanged. When no GB-family charset is available, only the map lookup works,
 * and first-level characters get no spelling.
 */
package com.garmevik.utils.slderbar;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音: turns Chinese characters into toneless lowercase pinyin, for sorting lists by
 * initial letter and for matching typed pinyin. It covers the 6763 characters of GB2312. The
 * first 3755 are ordered by reading, so each syllable of SYLLABLES starts at the GB2312 code of
 * its first character; the other 3008 are ordered by radical and are listed by syllable in
 * OTHER_CHARACTERS (a character with several readings under its usual one). Everything else is
 * kept as it is. "ü" is written "v", e.g. 绿 gives "lv".
 */
public class CharacterParser {

    /** syllable:first GB2312 code (hex) of the first-level characters, in code order. */
    private static final String SYLLABLES =
            "a:b0a1 ai:b0a3 an:b0b0 ang:b0b9 ao:b0bc ba:b0c5 bai:b0d7 ban:b0df bang:b0ee bao:b0fa "
            + "bei:b1ad ben:b1bc beng:b1c0 bi:b1c6 bian:b1de biao:b1ea bie:b1ee bin:b1f2 bing:b1f8 "
            + "bo:b2a3 bu:b2b6 ca:b2c1 cai:b2c2 can:b2cd cang:b2d4 cao:b2d9 ce:b2de ceng:b2e3 cha:b2e5 "
            + "chai:b2f0 chan:b2f3 chang:b2fd chao:b3ac che:b3b5 chen:b3bb cheng:b3c5 chi:b3d4 "
            + "chong:b3e4 chou:b3e9 chu:b3f5 chuai:b4a7 chuan:b4a8 chuang:b4af chui:b4b5 chun:b4ba "
            + "chuo:b4c1 ci:b4c3 cong:b4cf cou:b4d5 cu:b4d6 cuan:b4da cui:b4dd cun:b4e5 cuo:b4e8 "
            + "da:b4ee dai:b4f4 dan:b5a2 dang:b5b1 dao:b5b6 de:b5c2 deng:b5c5 di:b5cc dian:b5df "
            + "diao:b5ef die:b5f8 ding:b6a1 diu:b6aa dong:b6ab dou:b6b5 du:b6bd duan:b6cb dui:b6d1 "
            + "dun:b6d5 duo:b6de e:b6ea en:b6f7 er:b6f8 fa:b7a2 fan:b7aa fang:b7bb fei:b7c6 fen:b7d2 "
            + "feng:b7e1 fo:b7f0 fou:b7f1 fu:b7f2 ga:b8c1 gai:b8c3 gan:b8c9 gang:b8d4 gao:b8dd ge:b8e7 "
            + "gei:b8f8 gen:b8f9 geng:b8fb gong:b9a4 gou:b9b3 gu:b9bc gua:b9ce guai:b9d4 guan:b9d7 "
            + "guang:b9e2 gui:b9e5 gun:b9f5 guo:b9f8 ha:b9fe hai:baa1 han:baa8 hang:babb hao:babe "
            + "he:bac7 hei:bad9 hen:badb heng:badf hong:bae4 hou:baed hu:baf4 hua:bba8 huai:bbb1 "
            + "huan:bbb6 huang:bbc4 hui:bbd2 hun:bbe7 huo:bbed ji:bbf7 jia:bcce jian:bcdf jiang:bda9 "
            + "jiao:bdb6 jie:bdd2 jin:bded jing:bea3 jiong:bebc jiu:bebe ju:becf juan:bee8 jue:beef "
            + "jun:bef9 ka:bfa6 kai:bfaa kan:bfaf kang:bfb5 kao:bfbc ke:bfc0 ken:bfcf keng:bfd3 "
            + "kong:bfd5 kou:bfd9 ku:bfdd kua:bfe4 kuai:bfe9 kuan:bfed kuang:bfef kui:bff7 kun:c0a4 "
            + "kuo:c0a8 la:c0ac lai:c0b3 lan:c0b6 lang:c0c5 lao:c0cc le:c0d5 lei:c0d7 leng:c0e2 "
            + "li:c0e5 lia:c1a9 lian:c1aa liang:c1b8 liao:c1c3 lie:c1d0 lin:c1d5 ling:c1e1 liu:c1ef "
            + "long:c1fa lou:c2a5 lu:c2ab lv:c2bf luan:c2cd lve:c2d3 lun:c2d5 luo:c2dc ma:c2e8 "
            + "mai:c2f1 man:c2f7 mang:c3a2 mao:c3a8 me:c3b4 mei:c3b5 men:c3c5 meng:c3c8 mi:c3d0 "
            + "mian:c3de miao:c3e7 mie:c3ef min:c3f1 ming:c3f7 miu:c3fd mo:c3fe mou:c4b1 mu:c4b4 "
            + "na:c4c3 nai:c4ca nan:c4cf nang:c4d2 nao:c4d3 ne:c4d8 nei:c4d9 nen:c4db neng:c4dc "
            + "ni:c4dd nian:c4e8 niang:c4ef niao:c4f1 nie:c4f3 nin:c4fa ning:c4fb niu:c5a3 nong:c5a7 "
            + "nu:c5ab nv:c5ae nuan:c5af nve:c5b0 nuo:c5b2 o:c5b6 ou:c5b7 pa:c5be pai:c5c4 pan:c5ca "
            + "pang:c5d2 pao:c5d7 pei:c5de pen:c5e7 peng:c5e9 pi:c5f7 pian:c6aa piao:c6ae pie:c6b2 "
            + "pin:c6b4 ping:c6b9 po:c6c2 pu:c6cb qi:c6da qia:c6fe qian:c7a3 qiang:c7b9 qiao:c7c1 "
            + "qie:c7d0 qin:c7d5 qing:c7e0 qiong:c7ed qiu:c7ef qu:c7f7 quan:c8a6 que:c8b1 qun:c8b9 "
            + "ran:c8bb rang:c8bf rao:c8c4 re:c8c7 ren:c8c9 reng:c8d3 ri:c8d5 rong:c8d6 rou:c8e0 "
            + "ru:c8e3 ruan:c8ed rui:c8ef run:c8f2 ruo:c8f4 sa:c8f6 sai:c8f9 san:c8fd sang:c9a3 "
            + "sao:c9a6 se:c9aa sen:c9ad seng:c9ae sha:c9af shai:c9b8 shan:c9ba shang:c9ca shao:c9d2 "
            + "she:c9dd shen:c9e9 sheng:c9f9 shi:caa6 shou:cad5 shu:cadf shua:cba2 shuai:cba4 "
            + "shuan:cba8 shuang:cbaa shui:cbad shun:cbb1 shuo:cbb5 si:cbb9 song:cbc9 sou:cbd1 su:cbd5 "
            + "suan:cbe1 sui:cbe4 sun:cbef suo:cbf2 ta:cbfa tai:cca5 tan:ccae tang:ccc0 tao:cccd "
            + "te:ccd8 teng:ccd9 ti:ccdd tian:ccec tiao:ccf4 tie:ccf9 ting:ccfc tong:cda8 tou:cdb5 "
            + "tu:cdb9 tuan:cdc4 tui:cdc6 tun:cdcc tuo:cdcf wa:cdda wai:cde1 wan:cde3 wang:cdf4 "
            + "wei:cdfe wen:cec1 weng:cecb wo:cece wu:ced7 xi:cef4 xia:cfb9 xian:cfc6 xiang:cfe0 "
            + "xiao:cff4 xie:d0a8 xin:d0bd xing:d0c7 xiong:d0d6 xiu:d0dd xu:d0e6 xuan:d0f9 xue:d1a5 "
            + "xun:d1ab ya:d1b9 yan:d1c9 yang:d1ea yao:d1fb ye:d2ac yi:d2bb yin:d2f0 ying:d3a2 yo:d3b4 "
            + "yong:d3b5 you:d3c4 yu:d3d8 yuan:d4a7 yue:d4bb yun:d4c5 za:d4d1 zai:d4d4 zan:d4db "
            + "zang:d4df zao:d4e2 ze:d4f0 zei:d4f4 zen:d4f5 zeng:d4f6 zha:d4fa zhai:d5aa zhan:d5b0 "
            + "zhang:d5c1 zhao:d5d0 zhe:d5da zhen:d5e4 zheng:d5f4 zhi:d6a5 zhong:d6d0 zhou:d6db "
            + "zhu:d6e9 zhua:d7a5 zhuai:d7a7 zhuan:d7a8 zhuang:d7ae zhui:d7b5 zhun:d7bb zhuo:d7bd "
            + "zi:d7c8 zong:d7d7 zou:d7de zu:d7e2 zuan:d7ea zui:d7ec zun:d7f0 zuo:d7f2 ";

    /** syllable:characters of the second-level characters. */
    private static final String OTHER_CHARACTERS =
            "a:吖嗄腌锕 ai:捱嗳嗌嫒瑷暧砹锿霭 an:谙埯揞犴庵桉铵鹌黯 ao:坳拗嗷岙廒遨媪骜獒聱螯鏊鳌鏖 "
            + "ba:茇菝岜灞钯粑鲅魃 bai:捭掰 ban:阪坂钣瘢癍舨 bang:蒡浜 bao:勹葆孢煲鸨褓趵龅 "
            + "bei:孛邶萆蓓呗悖碚鹎褙鐾鞴 ben:畚坌锛 beng:嘣甏 "
            + "bi:匕俾芘荜荸薜吡哔狴庳愎滗濞弼妣婢嬖璧贲畀铋秕裨筚箅篦舭襞跸髀 "
            + "bian:匾弁苄忭汴缏煸砭碥窆褊蝙笾鳊 biao:婊飑飙飚灬镖镳瘭裱鳔髟 bie:蹩 "
            + "bin:傧豳缤玢槟殡膑镔髌鬓 bing:禀冫邴摒 bo:亳啵饽檗擘礴钹鹁簸跛踣 bu:卟逋瓿晡钚钸醭 "
            + "ca:嚓礤 can:骖璨粲黪 cang:伧 cao:艹嘈漕螬艚 ce:恻 cen:岑涔 cha:猹馇汊姹杈槎檫锸镲衩 "
            + "chai:侪钗瘥虿 chan:冁谄蒇廛忏潺澶孱羼婵觇镡蟾躔 chang:伥鬯苌菖徜怅惝阊娼嫦昶氅鲳 "
            + "chao:怊晁耖 che:坼屮砗 chen:谌谶抻嗔宸琛榇碜龀 cheng:丞埕噌枨柽塍瞠铖裎蛏酲 "
            + "chi:傺坻墀茌叱哧啻嗤彳饬媸敕眵鸱瘛褫蚩螭笞篪豉踟魑 chong:茺忡憧铳舂艟 chou:俦帱惆瘳雠 "
            + "chu:亍刍怵憷绌杵楮樗褚蜍蹰黜 chuai:搋膪踹 chuan:舛遄巛氚钏舡 chuang:怆疒 chui:陲棰槌 "
            + "chun:莼鹑蝽 chuo:啜辶辍踔龊 ci:呲祠鹚糍 cong:苁淙骢琮璁 cou:楱辏腠 cu:蔟徂猝殂蹙蹴 "
            + "cuan:汆撺爨镩 cui:萃啐悴璀榱毳 cun:忖皴 cuo:厝嵯脞锉矬痤鹾蹉 da:耷哒嗒怛妲褡笪靼鞑 "
            + "dai:埭甙呔岱迨绐玳黛 dan:儋萏啖澹殚赕眈疸瘅聃箪 dang:谠凼菪宕砀铛裆 dao:刂忉氘焘纛 de:锝 "
            + "deng:噔嶝戥磴镫簦 di:氐籴诋谛邸荻嘀娣柢棣觌砥碲睇镝羝骶 dia:嗲 dian:阽坫巅玷钿癜癫簟踮 "
            + "diao:铞貂鲷 die:垤堞喋牒瓞耋蹀鲽 ding:仃啶玎腚碇町疔耵酊 diu:铥 dong:咚岽氡胨胴硐鸫 "
            + "dou:蔸窦蚪篼 du:芏嘟渎椟牍蠹笃髑黩 duan:椴煅簖 dui:怼憝碓 dun:沌炖砘礅盹镦趸 "
            + "duo:咄哚沲缍铎裰踱 e:噩谔垩苊莪萼呃愕屙婀轭腭锇锷鹗颚鳄 ei:诶 en:蒽摁 er:迩珥铒鸸鲕 "
            + "fa:垡砝 fan:蕃蘩幡梵燔畈蹯 fang:匚邡枋钫舫鲂 fei:芾狒悱淝妃绯榧腓斐扉镄痱蜚篚翡霏鲱 "
            + "fen:偾瀵棼鲼鼢 feng:俸酆葑唪沣砜 fou:缶 "
            + "fu:匐凫阝郛芙苻茯莩菔拊呋幞怫滏艴孚驸绂绋桴赙祓砩黻黼罘稃馥蚨蜉蝠蝮麸趺跗鲋鳆 "
            + "ga:尬尕尜旮钆 gai:丐陔垓戤赅 gan:坩苷尴擀泔淦澉绀橄旰矸疳酐 gang:戆罡筻 "
            + "gao:睾诰郜藁缟槔槁杲锆 ge:仡哿圪塥嗝搿膈镉袼虼舸骼 gen:亘茛哏艮 geng:哽赓绠鲠 "
            + "gong:廾珙肱蚣觥 gou:佝诟岣遘媾缑枸觏彀笱篝鞲 "
            + "gu:嘏诂菰崮汩梏轱牯牿臌毂瞽罟钴锢鸪痼蛄酤觚鲴鹘 gua:卦诖呱栝胍鸹 guai:掴 "
            + "guan:倌莞掼涫盥鹳鳏 guang:咣犷桄胱 gui:匦刿庋宄妫桧炅晷皈簋鲑鳜 gun:衮绲磙鲧 "
            + "guo:馘埚呙帼崞猓椁虢聒蜾蝈 ha:铪 hai:嗨胲醢 han:邗菡撖瀚晗焓顸颔蚶鼾 hang:沆绗颃 "
            + "hao:蒿薅嗥嚆濠灏昊皓颢蚝 he:诃劾壑嗬阖纥曷盍颌蚵翮 heng:蘅珩桁 hong:黉訇讧荭蕻薨闳泓 "
            + "hou:堠後逅瘊篌糇鲎骺 hu:冱唿囫岵猢怙惚浒滹琥槲轷觳烀煳戽扈祜瓠鹄鹕鹱虍笏醐斛 hua:骅桦砉铧 "
            + "huai:踝 huan:奂垸萑擐獾洹浣漶寰逭缳锾鲩鬟 huang:隍徨湟潢遑璜肓癀蟥篁鳇 "
            + "hui:诙茴荟蕙咴哕喙隳洄浍彗缋晖恚虺蟪麾 hun:诨馄阍溷珲 huo:劐藿攉嚯夥钬锪镬耠蠖 "
            + "ji:丌亟乩剞佶墼芨芰荠萁蒺蕺掎叽咭哜唧岌嵴洎彐屐骥畿玑楫殛戟戢赍觊犄齑矶羁嵇稷瘠虮笈笄暨跻跽霁鲚鲫髻麂 "
            + "jia:伽郏葭岬浃迦珈戛胛恝铗镓痂瘕袷蛱笳袈跏 "
            + "jian:僭谏谫谮菅蒹搛囝湔蹇謇缣枧楗戋戬牮犍毽腱睑锏鹣裥笕翦趼踺鲣鞯 "
            + "jiang:茳洚绛缰犟礓耩糨豇 jiao:佼僬艽茭挢噍峤徼姣敫皎鹪蛟醮跤鲛 "
            + "jie:偈讦诘卩拮喈嗟婕孑桀碣疖颉蚧羯鲒骱 jin:卺荩堇噤馑妗缙瑾槿赆觐钅衿矜 "
            + "jing:刭儆阱菁獍憬泾迳弪婧肼胫腈旌靓 jiong:冂迥扃 jiu:僦啾阄柩桕鸠鹫赳鬏 "
            + "ju:倨讵苣苴莒掬遽屦琚椐榘榉橘犋飓钜锔窭裾趄醵踽龃雎瞿鞫 juan:鄄狷涓桊蠲锩镌隽 "
            + "jue:厥劂谲矍蕨噘崛獗孓珏桷橛爝镢蹶觖 jun:捃皲麇 ka:佧咔胩 kai:剀垲蒈忾恺铠锎锴 "
            + "kan:侃莰阚戡龛瞰 kang:伉闶钪 kao:尻栲犒铐 ke:嗑岢恪溘骒缂珂轲氪瞌钶锞稞疴窠颏蝌髁 ken:裉 "
            + "keng:铿 kong:倥崆箜 kou:芤蔻叩眍筘 ku:刳堀喾绔骷 kua:侉 kuai:蒯郐哙狯脍 kuan:髋 "
            + "kuang:诓诳邝圹夼哐纩贶 kui:馗匮夔蒉揆喹喟悝愦逵暌睽聩蝰篑跬 kun:悃阃琨锟醌鲲髡 kuo:蛞 "
            + "la:剌邋旯砬瘌 lai:崃徕涞濑赉睐铼癞籁 lan:岚漤榄斓罱镧褴 lang:莨蒗啷阆锒稂螂 "
            + "lao:唠崂栳铑铹痨耢醪 le:仂叻泐鳓 lei:羸诔嘞嫘缧檑耒酹 leng:塄愣 "
            + "li:鬲俪俚郦坜苈莅蓠藜呖唳喱猁溧澧逦娌嫠骊缡枥栎轹戾砺詈罹锂鹂疠疬蛎蜊蠡笠篥粝醴跞雳鲡鳢黧 "
            + "lian:蔹奁潋濂琏楝殓臁裢裣蠊鲢 liang:墚椋踉魉 liao:蓼尥嘹獠寮缭钌鹩 lie:冽埒捩咧洌趔躐鬣 "
            + "lin:蔺啉嶙廪懔遴檩辚膦瞵粼躏麟 ling:酃苓呤囹泠绫柃棂瓴聆蛉翎鲮 liu:浏遛骝绺旒熘锍镏鹨鎏 "
            + "long:垅茏泷珑栊胧砻癃 lou:偻蒌喽嵝镂瘘耧蝼髅 "
            + "lu:垆撸噜泸渌漉逯璐栌橹轳辂辘氇胪镥鸬鹭簏舻鲈 luan:脔娈栾鸾銮 lun:囵 "
            + "luo:倮蠃荦摞猡泺漯珞椤脶硌镙瘰雒 lv:捋闾榈膂稆褛 lve:锊 m:呒 ma:唛犸嬷杩蟆 mai:劢荬霾 "
            + "man:墁幔缦熳镘颟螨鳗鞔 mang:邙漭硭蟒 mao:袤茆峁泖瑁昴牦耄旄懋瞀蝥蟊髦 "
            + "mei:莓嵋猸浼湄楣镅鹛袂魅 men:扪焖懑钔 meng:勐甍瞢懵朦礞虻蜢蠓艋艨 "
            + "mi:芈冖谧蘼咪嘧猕汨宓弭纟脒祢敉糸縻麋 mian:沔渑湎宀腼眄 miao:喵邈缈杪淼眇鹋 mie:乜咩蠛篾 "
            + "min:苠岷闵泯缗玟珉愍黾鳘 ming:冥茗溟暝瞑酩 mo:谟茉蓦馍嫫殁镆秣瘼耱貊貘麽 mou:侔哞缪眸蛑鍪 "
            + "mu:仫坶苜沐毪钼 na:捺肭镎衲 nai:鼐佴艿萘柰 nan:喃囡楠腩蝻赧 nang:攮囔馕曩 "
            + "nao:孬垴呶猱瑙硇铙蛲 ne:讷 nen:恁 ng:嗯 ni:伲坭猊怩昵旎慝睨铌鲵 nian:廿埝辇黏鲇鲶 "
            + "niao:茑嬲脲袅 nie:陧蘖嗫颞臬蹑 ning:佞咛甯聍 niu:狃忸妞 nong:侬哝 nou:耨 nu:弩胬孥驽 "
            + "nuo:傩搦锘 nv:恧钕衄 o:噢 ou:讴怄瓯耦 pa:葩杷筢 pai:俳蒎哌 pan:拚爿泮袢襻蟠蹒 "
            + "pang:彷滂逄螃 pao:匏狍庖脬疱 pei:辔帔旆锫醅霈 pen:湓 peng:堋嘭怦蟛 "
            + "pi:丕仳陴邳郫圮埤鼙擗噼庀淠媲纰枇甓睥罴铍癖疋蚍蜱貔 pian:谝骈犏胼翩蹁 "
            + "piao:剽嘌嫖骠缥殍瞟螵 pie:丿苤氕 pin:姘嫔榀牝颦 ping:俜娉枰鲆 po:叵陂鄱珀攴攵钋钷皤笸 "
            + "pou:裒掊 pu:匍噗溥濮璞氆镤镨蹼 "
            + "qi:亓圻芑芪萋葺蕲嘁屺岐汔淇骐绮琪琦杞桤槭耆祺憩碛颀蛴蜞綦綮鳍麒 qia:葜髂 "
            + "qian:倩佥阡芊芡茜荨掮岍悭慊骞搴褰缱椠肷愆钤虔箝 qiang:丬戕嫱樯戗炝锵镪襁蜣羟跄 "
            + "qiao:劁诮谯荞愀憔缲樵硗跷鞒 qie:郄惬妾挈锲箧 qin:芩揿吣嗪噙廑檎锓螓衾 "
            + "qing:苘圊檠磬锖蜻罄箐謦鲭黥 qiong:邛茕穹蛩筇跫銎 qiu:俅巯犰湫逑遒楸赇虬蚯裘糗鳅鼽 "
            + "qu:诎劬凵蕖蘧岖衢阒璩觑氍朐祛磲鸲癯蛐蠼麴黢 quan:诠荃犭悛绻辁畎铨蜷筌鬈 que:阕阙悫 qun:逡 "
            + "ran:苒蚺髯 rang:禳穰 rao:荛娆桡 re:喏 ren:亻仞荏饪轫稔衽 rong:嵘狨榕肜蝾 rou:糅蹂鞣 "
            + "ru:蓐薷嚅洳溽濡缛铷襦颥 ruan:朊 rui:芮蕤枘睿蚋 ruo:偌箬 sa:卅仨脎飒 sai:噻 san:馓毵糁 "
            + "sang:搡磉颡 sao:埽缫臊瘙鳋 se:啬铯穑 sha:唼歃铩痧裟霎鲨 "
            + "shan:讪鄯埏芟彡潸姗嬗骟膻禅钐疝蟮舢跚鳝 shang:垧绱殇熵觞 shao:劭潲杓蛸筲艄 "
            + "she:厍佘揲猞滠歙畲麝 shen:诜谂葚哂渖椹胂矧蜃 sheng:嵊晟眚笙 "
            + "shi:谥埘莳蓍弑饣轼贳炻礻铈螫舐筮酾豕鲥鲺 shou:扌狩绶艏 shu:丨倏塾菽摅沭澍姝纾毹腧殳秫 "
            + "shua:唰 shuai:蟀 shuan:闩涮 shuang:孀 shui:氵 shuo:蒴搠妁槊铄 "
            + "si:厮俟兕厶咝汜泗澌姒驷缌祀锶鸶耜蛳笥 song:凇菘崧嵩悚淞竦 sou:叟薮嗖嗾馊溲飕瞍锼螋 "
            + "su:夙谡蔌嗉愫涑簌觫稣 suan:狻 sui:谇荽濉邃燧眭睢 sun:荪狲飧榫隼 suo:唢嗦嗍娑桫挲睃羧 "
            + "ta:闼溻遢榻沓趿鳎 tai:邰薹骀肽炱钛跆鲐 tan:郯昙忐钽锬覃 tang:傥帑溏瑭樘铴镗耥螗螳羰醣 "
            + "tao:鼗叨啕洮韬饕 te:忒忑铽 teng:滕 ti:倜荑悌逖绨缇鹈裼醍 tian:掭忝阗殄畋 "
            + "tiao:佻苕祧窕蜩笤粜龆鲦髫 tie:萜餮 ting:莛葶婷梃铤蜓霆 tong:佟僮仝垌茼嗵峒恸潼砼 "
            + "tou:亠钭骰 tu:堍荼菟钍酴 tuan:抟彖疃 tui:煺 tun:氽饨暾豚 tuo:乇佗坨庹沱柝柁橐砣铊箨酡跎鼍 "
            + "wa:佤娲腽 wan:剜芄纨绾琬脘畹蜿 wang:罔尢惘辋魍 "
            + "wei:偎诿隈隗圩葳薇囗帏帷崴嵬猥猬闱沩洧涠逶娓玮韪軎炜煨痿艉鲔 wen:刎阌汶璺雯 weng:蓊蕹 "
            + "wo:倭莴喔幄渥肟硪龌 wu:兀仵阢邬圬芴唔庑怃忤浯寤迕妩婺骛杌牾於焐鹉鹜痦蜈鋈鼯 "
            + "xi:僖兮隰郗菥葸蓰奚唏徙饩阋浠淅屣嬉玺樨曦觋欷熹禊禧皙穸蜥螅蟋舄舾羲粞翕醯蹊鼷 "
            + "xia:呷狎遐瑕柙硖罅黠 xian:冼苋莶藓岘猃暹娴氙燹祆鹇痫蚬筅籼酰跣跹霰 "
            + "xiang:芗葙饷庠骧缃蟓鲞飨 xiao:哓潇逍骁绡枭枵筱箫魈 xie:偕亵勰燮薤撷獬廨渫瀣邂绁缬榭榍躞 "
            + "xin:囟馨莘忄昕歆鑫 xing:陉荇擤饧悻硎 xiong:芎 xiu:咻岫馐庥溴鸺貅髹 "
            + "xu:诩勖蓿洫溆顼栩煦盱胥糈醑 xuan:儇谖萱揎泫渲漩璇楦暄炫煊碹铉镟痃 xue:谑噱泶踅鳕 "
            + "xun:巽郇埙荀蕈薰峋徇獯恂洵浔曛醺鲟 ya:伢垭揠岈迓娅琊桠氩砑睚痖 "
            + "yan:厣赝剡俨偃兖讠谳郾鄢芫菸崦恹闫阏滟妍嫣琰檐晏胭焱罨筵酽魇餍鼹 yang:徉怏泱炀烊恙蛘鞅 "
            + "yao:夭爻吆崤崾徭幺珧杳轺曜肴铫鹞窈鳐 ye:靥谒邺揶晔烨铘 "
            + "yi:刈劓佚佾诒圯埸懿苡薏弈奕挹弋呓咦咿噫峄嶷猗饴怿怡悒漪迤驿缢殪轶贻欹旖熠眙钇镒镱痍瘗癔翊衤蜴舣羿翳酏黟 "
            + "yin:胤鄞廴垠堙茚吲喑狺夤洇湮氤铟瘾窨蚓霪龈 "
            + "ying:嬴郢茔荥莺萦蓥撄嘤膺滢潆瀛瑛璎楹媵鹦瘿颍罂 yo:唷 yong:俑壅墉喁慵邕镛甬鳙饔 "
            + "you:卣攸侑莠莜莸呦囿宥柚猷牖铕疣蚰蚴蝣蝤鱿黝鼬 "
            + "yu:禺毓伛俣谀谕萸菀蓣揄圄圉嵛狳饫馀庾阈鬻妪妤纡瑜昱觎腴欤煜燠肀聿钰鹆鹬瘐瘀窬窳蜮蝓竽臾舁雩龉 "
            + "yuan:塬掾圜沅媛瑗橼爰眢鸢螈箢鼋 yue:龠瀹樾刖钺 yun:郓芸狁恽愠纭韫殒昀氲熨筠 za:咂 "
            + "zai:崽甾 zan:拶瓒昝簪糌趱錾 zang:驵臧 zao:唣 ze:仄赜啧帻迮昃笮箦舴 zeng:缯甑罾锃 "
            + "zha:揸吒咤哳楂砟痄蚱齄 zhai:砦瘵 zhan:谵搌骣旃 zhang:仉鄣幛嶂獐嫜璋蟑 zhao:诏棹钊笊 "
            + "zhe:谪摺柘辄磔鹧褶蜇赭 zhen:圳蓁浈溱缜桢榛轸赈胗朕祯畛稹鸩箴 zheng:诤峥钲铮筝 "
            + "zhi:卮陟郅埴芷摭帙徵夂忮彘咫骘栉枳栀桎轵轾贽胝膣祉祗黹雉鸷痣蛭絷酯跖踬踯豸觯 "
            + "zhong:冢忪锺螽舯踵 zhou:荮啁妯纣绉胄碡籀繇酎 "
            + "zhu:丶伫侏邾苎茱洙渚潴杼槠橥炷铢疰瘃竺箸舳翥躅麈 zhuan:啭馔颛 zhuang:奘 zhui:惴骓缒隹 "
            + "zhun:肫窀 zhuo:倬诼擢浞涿濯焯禚斫镯 zi:谘茈嵫姊孳缁梓辎赀恣眦锱秭耔笫粢趑訾龇鲻髭 "
            + "zong:偬枞腙粽 zou:诹陬鄹驺鲰 zu:俎菹镞 zuan:攥缵躜 zui:蕞觜 zun:撙樽鳟 zuo:阼唑嘬怍胙祚酢 ";

    /**
     * Bounds of the block searched in the syllable table. Codes below it and the second-level
     * block above it get null unless the map already matched. The last start, zuo:d7f2, covers the
     * codes d7f2 through d7f9.
     */
    private static final int FIRST_LEVEL_START = 0xB0A1;
    private static final int FIRST_LEVEL_END = 0xD7F9;

    /**
     * Created on the first getInstance call. Building it parses both tables, so one instance is
     * shared.
     */
    private static CharacterParser instance;

    /**
     * syllables[i] and starts[i] come from the same entry. starts must stay ascending, as
     * SYLLABLES lists them, or Arrays.binarySearch gives wrong results.
     */
    private final String[] syllables;
    private final int[] starts;
    /**
     * Each second-level character is mapped to its syllable. This lookup needs no charset.
     */
    private final Map<Character, String> others = new HashMap<>();
    /**
     * Null when findCharset finds none of its names supported; getSpelling then answers only from
     * the map.
     */
    private final Charset gb2312;

    private CharacterParser() {
        // Entries are separated by single spaces, and trim drops the trailing space so that split
        // yields no empty entry. Each entry has the form "syllable:hex": for example, "ai:b0a3"
        // gives the syllable "ai" and the start 0xB0A3, which is 45219.
        String[] entries = SYLLABLES.trim().split(" ");
        syllables = new String[entries.length];
        starts = new int[entries.length];
        for (int i = 0; i < entries.length; i++) {
            int colon = entries[i].indexOf(':');
            syllables[i] = entries[i].substring(0, colon);
            // Parsed with radix 16. A malformed entry throws NumberFormatException here, and no
            // instance is created.
            starts[i] = Integer.parseInt(entries[i].substring(colon + 1), 16);
        }
        for (String entry : OTHER_CHARACTERS.trim().split(" ")) {
            int colon = entry.indexOf(':');
            String syllable = entry.substring(0, colon);
            // Every character after the colon becomes a key. A character listed under two
            // syllables keeps the one listed last, because put replaces the earlier value.
            for (int i = colon + 1; i < entry.length(); i++) {
                others.put(entry.charAt(i), syllable);
            }
        }
        gb2312 = findCharset();
    }

    /**
     * Returns the first supported charset of GB2312, GBK and GB18030, in that order, or null.
     * isSupported throws IllegalCharsetNameException, a subclass of IllegalArgumentException, for
     * an illegal name; the catch skips that name and tries the next.
     */
    private static Charset findCharset() {
        // GBK keeps the GB2312 codes, so it serves where GB2312 is not offered by name.
        for (String name : new String[]{"GB2312", "GBK", "GB18030"}) {
            try {
                if (Charset.isSupported(name)) {
                    return Charset.forName(name);
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    /**
     * Synchronized so that two threads calling at once cannot both build the tables. Every later
     * call returns the same object.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of one character, or null when it is not a GB2312 Chinese character.
     */
    public String getSpelling(char c) {
        // Chars below 0x80 (ASCII letters, digits and control chars) return null at once, without
        // a map lookup or encoding.
        if (c < 0x80) {
            return null;
        }
        String other = others.get(c);
        // A second-level hit is returned at once. Without a charset the map result is final, so
        // every first-level character gives null.
        if (other != null || gb2312 == null) {
            return other;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        // Only a two-byte encoding can be a GB2312 character, so any other length gives null.
        if (bytes.length != 2) {
            return null;
        }
        // The mask is needed because Java bytes are signed. A lead byte 0xB0 is read as -80, and
        // without & 0xFF the widening would fill the high bits with ones and make the code
        // negative. For example, bytes 0xB0 0xA3 give 0xB0A3.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < FIRST_LEVEL_START || code > FIRST_LEVEL_END) {
            return null;
        }
        // An exact match returns the index of that start. Otherwise binarySearch returns
        // -(insertion point) - 1. For example, code 0xB0A2 lies between a:b0a1 (index 0) and
        // ai:b0a3 (index 1), so the insertion point is 1 and the result is -2; then -(-2) - 2 = 0,
        // which gives "a". The range check above keeps the code at or above starts[0], so the
        // index is never -1.
        int index = Arrays.binarySearch(starts, code);
        if (index < 0) {
            // Not a start itself: the syllable is the one whose range holds the code.
            index = -index - 2;
        }
        return syllables[index];
    }

    /**
     * The text with each known Chinese character replaced by its pinyin, e.g. "张三a" gives
     * "zhangsana". Null gives "".
     */
    public String getSelling(String chs) {
        // A null name becomes "", so the comparator can call compareToIgnoreCase on the result
        // without a null check.
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        // Syllables are appended with no separator between them; the result serves for comparing
        // and matching, not for splitting back into syllables.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String spelling = getSpelling(c);
            if (spelling == null) {
                buffer.append(c);
            } else {
                buffer.append(spelling);
            }
        }
        return buffer.toString();
    }
}
