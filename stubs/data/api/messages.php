{"messages":[{"title":"新版本","content":"定时优化现已支持12小时。"},{"title":"欢迎","content":"感谢使用内存清理。"}]}
