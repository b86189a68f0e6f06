/*
 * Converts article data between the network JSON models and the app models, with a fromJson and a
 * toJson overload for each nested type. The top-level ArticleDetail conversion calls these
 * overloads for each nested object and for every element of each list. Kotlin picks the overload
 * from the argument's static type. An unaliased import of a network type (Author, Credit, Section,
 * Package, ArticlePodcast, ArticleSponsor, Display, BulletPoints, Sentiment) shadows any
 * same-named class in this package, so those overloads build one network object from another. The
 * mapper keeps no state between calls.
 */
package sg.com.selsadex.appbt.model

import sg.com.selsadex.network.model.ArticlePodcast
import sg.com.selsadex.network.model.ArticleSponsor
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.network.model.BulletPoints
import sg.com.selsadex.network.model.Credit
import sg.com.selsadex.network.model.Display
import sg.com.selsadex.network.model.Package
import sg.com.selsadex.network.model.Section
import sg.com.selsadex.network.model.Sentiment
import sg.com.selsadex.network.model.ArticleAttachment as ArticleAttachmentJson
import sg.com.selsadex.network.model.ArticleDetail as ArticleDetailJson
import sg.com.selsadex.network.model.ArticleImage as ArticleImageJson
import sg.com.selsadex.network.model.ArticlePodcast as ArticlePodcastJson
import sg.com.selsadex.network.model.ArticleSponsor as ArticleSponsorJson
import sg.com.selsadex.network.model.ArticleVideo as ArticleVideoJson
import sg.com.selsadex.network.model.Author as AuthorJson
import sg.com.selsadex.network.model.Credit as CreditJson
import sg.com.selsadex.network.model.Display as DisplayJson
import sg.com.selsadex.network.model.Keyword as KeywordJson
import sg.com.selsadex.network.model.Package as PackageJson
import sg.com.selsadex.network.model.Section as SectionJson

class ArticleDetailMapper {

  /**
   * Arguments are positional, so their order must match ArticleDetail's constructor. Two
   * same-typed neighbours such as body and contentPreview would still compile if swapped and
   * silently trade values. An empty list maps to an empty list.
   */
  fun fromJson(json : ArticleDetailJson): ArticleDetail = ArticleDetail(
    json.authors.map {  fromJson(it) },
    json.attachments.map {  fromJson(it) },
    json.body,
    json.contentPreview,
    json.documentId,
    json.headline,
    json.images.map {  fromJson(it) },
    json.keywords.map { fromJson(it) },
    json.bulletPoints.map { fromJson(it) },
    json.kicker,
    json.isPaid,
    json.isFullContent,
    json.showRegWall,
    json.podcasts.map { fromJson(it) },
    json.publishedTime,
    json.readingTime,
    fromJson(json.section),
    json.isSponsored,
    json.sponsors.map { fromJson(it) },
    json.subHeadline,
    json.teaser,
    json.updatedTime,
    json.url,
    json.externalUrl,
    json.videos.map { fromJson(it) },
    fromJson(json.sentiment),
    json.display.let {
      // Display is rebuilt field by field rather than through an overload, and toJson passes the
      // same six fields in the same order.
      Display(it.articleMedia, it.comment, it.type, it.brandedContent, it.sponsoredContent, it.updatedTimestamp)
    },
    json.publication,
    json.customByline,
    json.credits.map { fromJson(it) },
    json.packages.map { fromJson(it) },
    json.printFlag,
    json.bottomProfile
  )

  // Parameters not passed here keep their defaults
  fun toJson(obj: ArticleDetail): ArticleDetailJson = ArticleDetailJson(
    obj.authors.map { toJson(it) },
    obj.attachments.map { toJson(it) },
    obj.body,
    obj.contentPreview,
    obj.documentId,
    obj.headline,
    obj.images.map { toJson(it) },
    obj.keywords.map { toJson(it) },
    obj.bulletPoints.map { toJson(it) },
    obj.kicker,
    isPaid = obj.isPaid,
    isFullContent = obj.isFullContent,
    showRegWall = obj.showRegWall,
    podcasts = obj.podcasts.map { toJson(it) },
    publishedTime = obj.publishedTime,
    readingTime = obj.readingTime,
    section = toJson(obj.section),
    isSponsored = obj.isSponsored,
    sponsors = obj.sponsors.map { toJson(it) },
    subHeadline = obj.subHeadline,
    teaser = obj.teaser,
    updatedTime = obj.updatedTime,
    url = obj.url,
    externalUrl = obj.externalUrl,
    videos = obj.videos.map { toJson(it) },
    sentiment = toJson(obj.sentiment),
    display = obj.display.let {
      // From isPaid onward the arguments are named, so they stay correct if the network
      // constructor reorders its parameters. The ten positional arguments before them still depend
      // on that order.
      DisplayJson(it.articleMedia, it.comment, it.type, it.brandedContent, it.sponsoredContent, it.updatedTimestamp)
    },
    publication = obj.publication,
    customByline = obj.customByline,
    credits = obj.credits.map { toJson(it) },
    packages = obj.packages.map { toJson(it) },
    printFlag = obj.printFlag,
    bottomProfile = obj.bottomProfile
  )

  /**
   * Keyword is the app model here and KeywordJson the network one, so this pair is a real two-way
   * conversion of id and name.
   */
  fun toJson(obj: Keyword): KeywordJson = KeywordJson(obj.id, obj.name)
  fun fromJson(json: KeywordJson): Keyword = Keyword(json.id, json.name)

  /**
   * Both directions take and return the same network BulletPoints type, so each one builds a new
   * instance holding the same point.
   */
  fun toJson(obj: BulletPoints): BulletPoints = BulletPoints(obj.point)
  fun fromJson(json: BulletPoints): BulletPoints = BulletPoints(json.point)

  /**
   * Author resolves to the imported network class, the same type as AuthorJson. The nine
   * positional arguments must keep that constructor's order.
   */
  fun toJson(obj: Author): AuthorJson = AuthorJson(obj.description, obj.designation, obj.email,
      obj.id, obj.location, obj.name, obj.photo, obj.twitter, obj.from)

  fun fromJson(json: AuthorJson): Author = Author(json.description, json.designation, json.email,
      json.id, json.location, json.name, json.photo, json.twitter, json.from)

  fun toJson(obj: Credit): CreditJson = CreditJson(obj.name, obj.type, obj.order)
  fun fromJson(json: CreditJson): Credit = Credit(json.name, json.type, json.order)

  // Parameters not passed here keep their defaults
  fun toJson(obj: ArticleImage): ArticleImageJson = ArticleImageJson(caption = obj.caption, copyright = obj.copyright,
      credit = obj.credit, filename = obj.filename, id = obj.id, large = obj.large, medium = obj.medium,
      name = obj.name, source = obj.source, thumbnail = obj.thumbnail, url = obj.url, rotator = obj.rotator)

  /**
   * Unlike toJson above, this direction is positional, so its twelve arguments follow
   * ArticleImage's constructor order.
   */
  fun fromJson(json: ArticleImageJson): ArticleImage = ArticleImage(json.caption, json.copyright, json.credit,
      json.filename, json.id, json.large, json.medium,
      json.name, json.source, json.thumbnail, json.url, json.rotator)

  fun toJson(obj: ArticleSponsor): ArticleSponsorJson = ArticleSponsorJson(obj.text, obj.url)
  fun fromJson(json: ArticleSponsorJson): ArticleSponsor = ArticleSponsor(json.text, json.url)

  fun toJson(obj: ArticlePodcast): ArticlePodcastJson = ArticlePodcastJson(obj.provider, obj.url)
  fun fromJson(json: ArticlePodcastJson): ArticlePodcast = ArticlePodcast(json.provider, json.url)

  fun toJson(obj: ArticleAttachment): ArticleAttachmentJson = ArticleAttachmentJson(obj.name, obj.url)
  fun fromJson(json: ArticleAttachmentJson): ArticleAttachment = ArticleAttachment(json.name, json.url)

  /**
   * Eleven positional arguments appear in the same order both ways, so a parameter reordered on
   * either side must be mirrored in both lines.
   */
  fun toJson(obj: ArticleVideo): ArticleVideoJson = ArticleVideoJson(obj.caption, obj.copyright, obj.credit,obj.description,obj.id,obj.poster,obj.provider,obj.thumbnail,obj.title,obj.type,obj.url)
  fun fromJson(json: ArticleVideoJson): ArticleVideo = ArticleVideo(json.caption, json.copyright, json.credit,json.description,json.id,json.poster,json.provider,json.thumbnail,json.title,json.type,json.url)

  fun toJson(obj: Section): SectionJson = SectionJson(obj.code, obj.level, obj.feed, obj.name, obj.url)
  fun fromJson(json: SectionJson): Section = Section(json.code, json.level, json.feed, json.name, json.url)

  /**
   * Sentiment is the network type on both sides, so keywords and provider pass straight through.
   */
  fun toJson(obj: Sentiment): Sentiment = Sentiment(obj.keywords, obj.provider)
  fun fromJson(json: Sentiment): Sentiment = Sentiment(json.keywords, json.provider)

  /**
   * Package and PackageJson name the same imported class, so only id and name carry over.
   */
  fun toJson(obj: Package): PackageJson = PackageJson(obj.id, obj.name)
  fun fromJson(json: PackageJson): Package = Package(json.id, json.name)

}
