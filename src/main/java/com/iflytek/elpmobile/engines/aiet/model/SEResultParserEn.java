/*
 * Turns XML from the speech evaluation engine into plain score and status objects. buildElement
 * parses a string into a DOM root element. paresSEE50EvalResult then finds which kind of
 * evaluation the root holds (chapter, sentence, topic, simple expression, choice or word) and
 * builds a ResultScore, which for chapter-like results is a tree of sentences, words, syllables
 * and phones. parserCallbackData instead reads an event ID and two parameters into a ResultStatus.
 * The parser keeps no state between calls, numeric attributes that are absent read as 0, and both
 * result readers catch any exception and return null.
 */
package com.iflytek.elpmobile.engines.aiet.model;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 英语口语评测评分板块解析器
 */
public class SEResultParserEn {

	/**
	 * Returns the first element with the given tag anywhere below eyh, in document order and at
	 * any depth, not only among direct children. A null parent or no match gives null, so lookups
	 * can be chained and a missing level simply yields null further down.
	 */
	private Element getElementFistByTagName(Element eyh, String tadname)
	{
		if (eyh == null)
			return null;

		NodeList nodeList = eyh.getElementsByTagName(tadname);
		if (nodeList.getLength() == 0)
			return null;
		else
			return (Element) nodeList.item(0);
	}

	/**
	 * Returns a node only when eyh has a rec_paper descendant. The read_chapter it returns is the
	 * first one found under eyh itself, not under that rec_paper. Null input or no rec_paper gives
	 * null.
	 */
	private Element getReadChapterNode(Element eyh)
	{
		if (eyh == null)
		{
			return null;
		} else
		{
			Element recNode = getElementFistByTagName(eyh, "rec_paper");
			if (recNode == null)
				return null;
			else
				return getElementFistByTagName(eyh, "read_chapter");
		}
	}

	/**
	 * Builds the full score tree for a chapter-like element. bNewScheme selects the attribute
	 * names: new-scheme values are taken as they are, while the old acc_score, flu_score,
	 * comp_score and total_score are divided by 20, so acc_score 80 becomes 4.0. Sentences and
	 * words whose content is sil or fil come back null from their parsers and are skipped.
	 */
	private ResultScore parseChapter(boolean bNewScheme, Element ely)
	{
		if (ely == null)
		{
			return null;
		} else
		{
			// Counts only the sentences that are kept, so old-scheme indexes pass over sil and fil
			// entries; for example, sentences hello, sil, world get indexes 0 and 1.
			int sentence_index = 0;
			ResultScore retSc = new ResultScore();
			retSc.ExceptInfo = parseInt(ely, "except_info");
			retSc.AccuracyScore = (bNewScheme ? parseDouble(ely,
					"accuracy_score") : parseDouble(ely, "acc_score") / 20D);
			retSc.FluencyScore = (bNewScheme ? parseDouble(ely, "fluency_score")
					: parseDouble(ely, "flu_score") / 20D);
			retSc.IntegrityScore = (bNewScheme ? parseDouble(ely,
					"integrity_score") : parseDouble(ely, "comp_score") / 20D);
			retSc.TotalScore = (bNewScheme ? parseDouble(ely, "total_score")
					: parseDouble(ely, "total_score") / 20D);
			NodeList sentence_nodes = ely.getElementsByTagName("sentence");
			for (int i = 0; i < sentence_nodes.getLength(); i++)
			{
				Element sentence_yh = (Element) sentence_nodes.item(i);
				SentenceScore linSc = parseSentenceScore(bNewScheme,
						sentence_index, sentence_yh);
				if (linSc == null)
					continue;
				sentence_index++;
				NodeList word_nodes = sentence_yh
						.getElementsByTagName("word");
				// In the new scheme this stays 0, because word indexes come from the index
				// attribute. In the old scheme it is the index handed to the next kept word.
				int word_index = 0;
				for (int j = 0; j < word_nodes.getLength(); j++)
				{
					Element word_yh = (Element) word_nodes.item(j);
					WordScore wssc = parseWordScore(bNewScheme, word_index,
							word_yh);
					if (wssc == null)
						continue;
					// New scheme: every phone under the word goes into one SyllScore. That
					// SyllScore is attached only if at least one phone was found, so a word can
					// end up with no syllables.
					if (bNewScheme)
					{
						SyllScore sycs = new SyllScore();
						// This searches word_yh, so only this word's phones are taken.
						NodeList phone_nodes = word_yh
								.getElementsByTagName("phone");
						for (int k = 0; k < phone_nodes.getLength(); k++)
						{
							Element phnElm = (Element) phone_nodes.item(k);
							PhoneScore pns = parsePhoneScore(bNewScheme,
									phnElm);
							if (pns == null)
								continue;
							sycs.add(pns);
						}

						if (sycs.size() > 0)
							wssc.add(sycs);
					} else
					{
						// The word has already taken word_index before this increment, so a word
						// with dp_message 32 does not advance the count and shares its index with
						// the next word: A gets 0, B (with 32) gets 1, and C also gets 1.
						if (wssc.DpMsg != 32)
							word_index++;
						// Old scheme: each syll element becomes its own SyllScore holding its
						// phones, and it is attached even when it has no phones.
						NodeList syll_nodes = word_yh
								.getElementsByTagName("syll");
						for (int k = 0; k < syll_nodes.getLength(); k++)
						{

							Element syll_yh = (Element) syll_nodes.item(k);
							SyllScore sycs = parseSyllScore(bNewScheme,
									syll_yh);
							if (sycs == null)
								continue;
							NodeList phone_nodes = syll_yh
									.getElementsByTagName("phone");
							for (int t = 0; t < phone_nodes.getLength(); t++)
							{
								Element ph_yh = (Element) phone_nodes
										.item(t);
								PhoneScore iyh = parsePhoneScore(bNewScheme,
										ph_yh);
								if (iyh == null)
									continue;
								sycs.add(iyh);
							}

							if (sycs != null)
								wssc.add(sycs);
						}

					}
					if (wssc != null)
						linSc.add(wssc);
				}

				// A sentence is added even when none of its words were kept.
				retSc.add(linSc);
			}

			return retSc;
		}
	}

	/**
	 * An absent or empty attribute gives 0.0. Text that is not a number throws
	 * NumberFormatException, which the public result readers catch.
	 */
	private double parseDouble(Element eyh, String tag_name)
	{
		if (eyh == null)
		{
			return 0.0D;
		} else
		{
			double dret = 0.0D;
			String value_str = eyh.getAttribute(tag_name);
			if (!TextUtils.isEmpty(value_str))
				dret = Double.parseDouble(value_str);
			return dret;
		}
	}

	/**
	 * Follows the same rules as parseDouble for whole numbers; a value such as 1.5 throws
	 * NumberFormatException.
	 */
	private int parseInt(Element eyh, String tag_name)
	{
		if (eyh == null)
		{
			return 0;
		} else
		{
			int iValue = 0;
			String sValue = eyh.getAttribute(tag_name);
			if (!TextUtils.isEmpty(sValue))
				iValue = Integer.parseInt(sValue);
			return iValue;
		}
	}

	private PhoneScore parsePhoneScore(boolean bNewScheme, Element eyh)
	{
		if (eyh == null)
		{
			return null;
		} else
		{
			PhoneScore eScore = new PhoneScore();
			// Positions are multiplied by 10, so beg_pos 15 becomes 150; the other parsers use the
			// same scaling.
			eScore.BegPos = parseInt(eyh, "beg_pos") * 10;
			eScore.EndPos = parseInt(eyh, "end_pos") * 10;
			eScore.Content = eyh.getAttribute("content");
			eScore.DpMsg = parseInt(eyh, "dp_message");
			return eScore;
		}
	}

	/**
	 * Reads only total_score, except_info and accuracy_score, always as they are, with no division
	 * by 20.
	 */
	private ResultScore parseReadChoice(Element eyh)
	{
		if (eyh == null)
		{
			return null;
		} else
		{
			ResultScore eScore = new ResultScore();
			eScore.TotalScore = parseDouble(eyh, "total_score");
			eScore.ExceptInfo = parseInt(eyh, "except_info");
			eScore.AccuracyScore = parseDouble(eyh, "accuracy_score");
			return eScore;
		}
	}

	/**
	 * Returns null for sil and fil content, which callers skip. total_score is stored unscaled in
	 * both schemes, unlike the chapter total. IntegrityScore is filled only for the old scheme and
	 * stays 0.0 otherwise.
	 */
	private SentenceScore parseSentenceScore(boolean bNewScheme,
											 int SentenceIndex, Element eyh)
	{
		SentenceScore SScore = null;
		if (eyh != null)
		{
			String contentValue = eyh.getAttribute("content");
			if (!contentValue.equals("sil") && !contentValue.equals("fil"))
			{
				SScore = new SentenceScore();
				SScore.TotalScore = parseDouble(eyh, "total_score");
				SScore.Content = contentValue;
				SScore.Index = bNewScheme ? parseInt(eyh, "index")
						: SentenceIndex;
				SScore.AccuracyScore = bNewScheme ? parseDouble(eyh,
						"accuracy_score") : parseDouble(eyh, "acc_score") / 20D;
				SScore.FluencyScore = bNewScheme ? parseDouble(eyh,
						"fluency_score") : parseDouble(eyh, "flu_score") / 20D;
				if (!bNewScheme)
					SScore.IntegrityScore = parseDouble(eyh, "comp_score"
					) / 20D;
			}
		}
		return SScore;
	}

	private ResultScore parseSimpleExpression(Element eyh)
	{
		if (eyh == null)
		{
			return null;
		} else
		{
			ResultScore eScore = new ResultScore();
			eScore.TotalScore = parseDouble(eyh, "total_score");
			eScore.BegPos = parseInt(eyh, "beg_pos") * 10;
			eScore.EndPos = parseInt(eyh, "end_pos") * 10;
			eScore.ExceptInfo = parseInt(eyh, "except_info");
			return eScore;
		}
	}

	private SyllScore parseSyllScore(boolean bNewScheme, Element eyh)
	{
		if (eyh == null)
		{
			return null;
		} else
		{
			SyllScore eScore = new SyllScore();
			eScore.BegPos = parseInt(eyh, "beg_pos") * 10;
			eScore.EndPos = parseInt(eyh, "end_pos") * 10;
			eScore.DpMsg = parseInt(eyh, "dp_message");
			return eScore;
		}
	}

	/**
	 * Reads speed, total and position values, and keeps long_pause as raw text. Accuracy here
	 * comes from an attribute named accuracy, not accuracy_score.
	 */
	private ResultScore parseTopic(Element eyh)
	{
		if (eyh == null)
		{
			return null;
		} else
		{
			ResultScore eScore = new ResultScore();
			eScore.TotalScore = parseDouble(eyh, "total_score");
			eScore.BegPos = parseInt(eyh, "beg_pos") * 10;
			eScore.EndPos = parseInt(eyh, "end_pos") * 10;
			eScore.SpeekingSpeed = parseDouble(eyh, "speeking_speed");
			eScore.ExceptInfo = parseInt(eyh, "except_info");
			eScore.AccuracyScore = parseDouble(eyh, "accuracy");
			eScore.LongPause = eyh.getAttribute("long_pause");
			return eScore;
		}
	}

	/**
	 * Returns null for sil and fil words. The new scheme reads score, index and global_index
	 * directly. The old scheme divides word_score by 20 (90 gives 4.5), uses the caller's counter
	 * as Index, and takes GlobalIndex from word_pos, else from global_index, else leaves it at 0.
	 */
	private WordScore parseWordScore(boolean bNewScheme, int WordIndexInSentence,
									 Element eyh)
	{
		WordScore WScore = null;
		if (eyh != null)
		{
			String contentValue = eyh.getAttribute("content");
			if (!contentValue.equals("sil") && !contentValue.equals("fil"))
			{
				WScore = new WordScore();
				WScore.Content = contentValue;
				WScore.BegPos = parseInt(eyh, "beg_pos") * 10;
				WScore.EndPos = parseInt(eyh, "end_pos") * 10;
				WScore.DpMsg = parseInt(eyh, "dp_message");
				if (bNewScheme)
				{
					WScore.Score = parseDouble(eyh, "total_score");
					WScore.Index = parseInt(eyh, "index");
					WScore.GlobalIndex = parseInt(eyh, "global_index");
				} else
				{
					WScore.Score = parseDouble(eyh, "word_score") / 20D;
					WScore.Index = WordIndexInSentence;
					if (!TextUtils.isEmpty(eyh.getAttribute("word_pos")))
						WScore.GlobalIndex = parseInt(eyh, "word_pos");
					else if (!TextUtils.isEmpty(eyh
							.getAttribute("global_index")))
						WScore.GlobalIndex = parseInt(eyh, "global_index");
				}
			}
		}
		return WScore;
	}

	/*****************************************************************************
	 * 基于Android Document对象的SEE Result结构解析工具
	 *
	 *****************************************************************************/

	public Element buildElement(String xmlString)
	{
		Element eyhRet = null;
		Document eyhDoc = null;
		InputStream stream = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			// 禁止DOCTYPE声明，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		try
		{
			// xmlString must not be null: getBytes on null throws NullPointerException, and none
			// of the catches below handle it.
			stream = new ByteArrayInputStream(xmlString.getBytes());
            DocumentBuilder builder = factory.newDocumentBuilder();
			eyhDoc = builder.parse(stream);
			eyhRet = eyhDoc.getDocumentElement();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null when parsing fails. Given a null root, paresSEE50EvalResult returns null, while
		// parserCallbackData returns a ResultStatus with resultType 0, because parseInt reads a
		// null element as 0.
		return eyhRet;
	}

	/**
	 * 英语评测结果解析
	 */
	public ResultScore paresSEE50EvalResult(Element eyh)
	{
		ResultScore ret = null;
		try
		{
			Element eyhReadChapter = null;
			
			// 尝试获取read_chapter节点
			boolean bNewSchemes = true;
			// A chapter result must be laid out as read_chapter, then rec_paper, with a second
			// read_chapter nested below; the outer read_chapter alone is not enough.
			Element eyhChapter = getElementFistByTagName(eyh, "read_chapter");
			if (eyhChapter != null)
				eyhReadChapter = getReadChapterNode(eyhChapter);
			if (eyhReadChapter == null)
			{
				// Sentence results use the same layout under read_sentence and are also parsed by
				// parseChapter.
				Element eyhSentence = getElementFistByTagName(eyh, "read_sentence");
				if (eyhSentence != null)
					eyhReadChapter = getReadChapterNode(eyhSentence);
			}
			if (eyhReadChapter == null)
			{
				// 判断是否为Topic评测
				Element eyhTopic = getElementFistByTagName(eyh, "topic");
				// Topic results need a rec_paper nested inside another rec_paper. A null at any
				// level makes ret null, and the next result kind is tried.
				Element yhTopic = getElementFistByTagName(eyhTopic, "rec_paper");
				Element yhTopicRecPaper = getElementFistByTagName(yhTopic, "rec_paper");
				ret = parseTopic(yhTopicRecPaper);
			
				// 判断是否为日常口语评测
				if (ret == null)
				{
					Element eyhSimpleExp = getElementFistByTagName(eyh, "simple_expression");
					Element eyhRecPaper = getElementFistByTagName(eyhSimpleExp, "rec_paper");
					Element eyhSimpleExpRecPaper = getElementFistByTagName(eyhRecPaper, "rec_paper");
					ret = parseSimpleExpression(eyhSimpleExpRecPaper);
				}
				if (ret == null)
				{
					Element eyhReadChoice = getElementFistByTagName(eyh, "read_choice");
					Element eyhRecPaper = getElementFistByTagName(eyhReadChoice, "rec_paper");
					// Choice scores are read from the free_choice element inside rec_paper.
					Element eyhFreeChoice = getElementFistByTagName(eyhRecPaper, "free_choice");
					ret = parseReadChoice(eyhFreeChoice);
				}
				if (ret == null)
				{
					Element eyhReadWord = getElementFistByTagName(eyh, "read_word");
					Element eyhRecPaper = getElementFistByTagName(eyhReadWord, "rec_paper");
					Element eyhReadWordRecPaper = getElementFistByTagName(eyhRecPaper, "read_word");
					// A nested read_word marks the new format. If it is absent, a read_chapter in
					// the same place marks the old format and switches to the divide-by-20
					// scaling.
					if (eyhReadWordRecPaper == null)
					{
						eyhReadWordRecPaper = getElementFistByTagName(eyhRecPaper, "read_chapter");
						bNewSchemes = false;
					}
					if (eyhReadWordRecPaper != null)
						eyhReadChapter = eyhReadWordRecPaper;
				}
			}
			
			// Reached with a node only when the topic, expression and choice paths built nothing,
			// since those paths leave eyhReadChapter null.
			if (eyhReadChapter != null)
				ret = parseChapter(bNewSchemes, eyhReadChapter);
			
		} catch(Exception e)
		{
			// Any exception, including a bad number in an attribute, discards the partial tree and
			// yields null.
			e.printStackTrace();
			ret = null;
		}
		
		return ret;
	}

	/**
	 * 解析Callback中的Result字段对应的文档结构的状态数据
	 * 
	 * @param eyh   根节点
	 */
	public ResultStatus parserCallbackData(Element eyh) 
	{
		ResultStatus ret = null;
		// These -1 values never reach the switch, because parseInt returns 0 for a missing
		// element.
		int iEvent = -1;
		int iWParam = -1;
		int iLParam = -1;
		
		try 
		{
			Element eEvent = getElementFistByTagName(eyh, "eEventID");
			Element eWParam = getElementFistByTagName(eyh, "wParam");
			Element eLParam = getElementFistByTagName(eyh, "lParam");
			iEvent = parseInt(eEvent,  "value");
			iWParam = parseInt(eWParam, "value");
			iLParam = parseInt(eLParam, "value");
			// Created before the switch, so an unlisted or missing event ID still returns a status
			// with resultType 0 (NULL) and every field at its default.
			ret = new ResultStatus();
			
			switch(iEvent)
			{
			case EvalCallbackType.ENDPOINT:
				ret.resultType = EvalCallbackType.ENDPOINT;
				break;
			
			case EvalCallbackType.STATE:
				ret.State = iWParam;
				ret.resultType = EvalCallbackType.STATE;
				break;
				
			// Warning and error events keep their own code as resultType and carry wParam as
			// ErrorCode.
			case EvalCallbackType.SLIGHT_WARNING:
			case EvalCallbackType.ERROR:
			case EvalCallbackType.WARNING:
				ret.ErrorCode = iWParam;
				ret.resultType = iEvent;
				break;
				
			case EvalCallbackType.TRACKINFO:
				// Tracking data is read only when wParam repeats the TRACKINFO code; otherwise the
				// status is returned with resultType 0.
				if (iWParam == EvalCallbackType.TRACKINFO) 
				{
					ret.resultType = EvalCallbackType.TRACKINFO;
					// These unit elements are searched for from the root, not from under eEventID.
					Element eyhIndex = getElementFistByTagName(eyh, "unit_index");
					Element eyhReadStatus = getElementFistByTagName(eyh, "unit_read_status");
					Element eyhTrackType = getElementFistByTagName(eyh, "unit_type");
					ret.Index = parseInt(eyhIndex, "value");
					ret.ReadStatus = parseInt(eyhReadStatus, "value");
					ret.TrackType = parseInt(eyhTrackType, "value");
				}
				break;
				
			case EvalCallbackType.RETELING:
				ret.resultType = EvalCallbackType.RETELING;
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	public static class PhoneScore
	{

		public PhoneScore()
		{
			// 起始位置(ms)
			BegPos = 0;
			// 结束位置(ms)
			EndPos = 0;
			// 音素内容
			Content = "";
			// dp_message 状态码
			DpMsg = 0;
		}

		/**
		 * 音素起始位置(ms)
		 */
		public int BegPos;
		/**
		 * 音素结束位置(ms)
		 */
		public int EndPos;
		/**
		 * 音素内容
		 */
		public String Content;
		/**
		 * dp_message 状态码
		 */
		public int DpMsg;
	}

	/**
	 * The top-level result. For chapter-like results, Sentences holds SentenceScore objects in
	 * document order; topic, expression and choice results leave it empty. Fields a given parser
	 * does not read keep their constructor defaults.
	 */
	public static class ResultScore
	{
		/**
		 * 总得分
		 */
		public double TotalScore;
		/**
		 * 起始位置(ms)
		 */
		public int BegPos;
		/**
		 * 结束位置(ms)
		 */
		public int EndPos;
		/**
		 * 语速
		 */
		public double SpeekingSpeed;
		/**
		 * 异常信息
		 */
		public int ExceptInfo;
		/**
		 * 流利度得分
		 */
		public double FluencyScore;
		/**
		 * 发音准确度
		 */
		public double AccuracyScore;
		/**
		 * 完整度
		 */
		public double IntegrityScore;
		/**
		 * 是否有长停顿
		 */
		public String LongPause;
		/**
		 * 句子数组
		 */
		public List Sentences;

		public ResultScore()
		{
			TotalScore = 0.0D;
			BegPos = 0;
			EndPos = 0;
			SpeekingSpeed = 0.0D;
			ExceptInfo = 0;
			FluencyScore = 0.0D;
			AccuracyScore = 0.0D;
			IntegrityScore = 0.0D;
			LongPause = "";
			Sentences = new ArrayList();
		}

		public void add(SentenceScore sentenceScore)
		{
			Sentences.add(sentenceScore);
		}
	}

	/**
	 * 事件回调中的通知消息
	 */
	public static class ResultStatus
	{

		public ResultStatus()
		{
			resultType = 0;
			State = 0;
			ErrorCode = 0;
			Index = 0;
			ReadStatus = 0;
			TrackType = 0;
			Result = "";
		}

		/**
		 * 回调事件类型
		 */
		public int resultType;
		/**
		 * 当前语音识别器状态
		 */
		public int State;
		/**
		 * 错误代码
		 */
		public int ErrorCode;
		/**
		 * 当前朗读的句子号
		 */
		public int Index;
		/**
		 * 当前朗读句子状态
		 */
		public int ReadStatus;
		/**
		 * 跟踪句子类型（每篇，整句，单词）
		 */
		public int TrackType;
		/**
		 * 错误信息
		 */
		public String Result;
	}

	/**
	 * Words holds WordScore objects in document order, with sil and fil words left out.
	 */
	public static class SentenceScore
	{

		public SentenceScore()
		{
			Index = 0;
			Content = "";
			TotalScore = 0.0D;
			FluencyScore = 0.0D;
			AccuracyScore = 0.0D;
			IntegrityScore = 0.0D;
			SoundId = "";
			Words = new ArrayList();
		}

		/**
		 * 句子号
		 */
		public int Index;
		/**
		 * 内容
		 */
		public String Content;
		/**
		 * 总得分
		 */
		public double TotalScore;
		/**
		 * 流畅度
		 */
		public double FluencyScore;
		/**
		 * 准确度
		 */
		public double AccuracyScore;
		/**
		 * 完整度
		 */
		public double IntegrityScore;
		/**
		 * 声音标识
		 */
		public String SoundId;
		/**
		 * 单词得分列表
		 */
		public List Words;

		public void add(WordScore wordScore)
		{
			Words.add(wordScore);
		}

		public int size()
		{
			return Words.size();
		}
	}

	/**
	 * Phones holds PhoneScore objects. In the new scheme one SyllScore gathers all of a word's
	 * phones rather than the phones of a single syllable.
	 */
	public static class SyllScore
	{

		public SyllScore()
		{
			BegPos = 0;
			EndPos = 0;
			Content = "";
			DpMsg = 0;
			Phones = new ArrayList();
		}

		/**
		 * 音节开始位置（ms）
		 */
		public int BegPos;
		/**
		 * 音节结束位置(ms)
		 */
		public int EndPos;
		/**
		 * 音节内容
		 */
		public String Content;
		/**
		 * dp_message 状态码
		 */
		public int DpMsg;
		/**
		 * 音素队列
		 */
		public List Phones;

		public void add(PhoneScore phoneScore)
		{
			Phones.add(phoneScore);
		}

		public int size()
		{
			return Phones.size();
		}
	}

	/**
	 * Sylls holds SyllScore objects. Index counts within the sentence and GlobalIndex across the
	 * whole text; both stay 0 when the XML provides neither.
	 */
	public static class WordScore
	{

		public WordScore()
		{
			Index = 0;
			GlobalIndex = 0;
			Content = "";
			BegPos = 0;
			EndPos = 0;
			DpMsg = 0;
			Score = 0.0D;
			Sylls = new ArrayList();
		}

		/**
		 * 在本句中的单词顺序号
		 */
		public int Index;
		/**
		 * 在全篇的单词顺序号
		 */
		public int GlobalIndex;
		/**
		 * 内容
		 */
		public String Content;
		/**
		 * 起始位置(ms)
		 */
		public int BegPos;
		/**
		 * 结束位置(ms)
		 */
		public int EndPos;
		/**
		 * dp_message 状态码，32 时不计入单词序号
		 */
		public int DpMsg;
		/**
		 * 分值
		 */
		public double Score;
		/**
		 * 音节序列
		 */
		public List Sylls;

		public void add(SyllScore syllScore)
		{
			Sylls.add(syllScore);
		}

		public int size()
		{
			return Sylls.size();
		}
	}
}
